package app.ads3

/**
 * Configuration of the shown banner. BannerAdListener reports banner events only while it holds
 * this (between the container's attach and detach).
 */
object BannerAdConfig

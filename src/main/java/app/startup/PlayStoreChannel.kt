package app.startup

/** The store the app is distributed through: Google Play ("gp" in the server requests). */
class PlayStoreChannel

package ad.listeners

/** One full-screen MAX ad of MaxAdController; destroyed once the controller tore it down. */
class AdWrapper {
    var ad: Any? = null
    @Volatile
    var destroyed = false
}

package app.debuglog

/** One line of the debug event log: "name - platform" and its parameters. */
class CacheLogEntry {
    var title: String = ""
    var body: String = ""
}

package app.cache3

import com.dravavo.dns.FallbackDns
import okhttp3.Dns

/** System DNS; when it fails for the app's own host (app/server/ServerHost), that host's fixed address. */
class DnsFallback : Dns by FallbackDns("https://client.app.example/", "203.0.113.10", 1)

package reporting

/** Where a rule's event goes. RevenueReporter maps the ordinal to the tracker's sink flags. */
enum class ReportPlatform { All, Firebase, Facebook, AppsFlyer }

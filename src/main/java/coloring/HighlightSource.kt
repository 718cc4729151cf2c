package coloring

/** Where a captured picture belongs: its name becomes the saved capture's id. */
class HighlightSource(val name: String?)

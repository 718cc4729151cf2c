package routing

import androidx.navigation.NamedNavArgument

/**
 * A destination of the app's nav graph. [route] is the pattern it is registered under: the name,
 * then its arguments as optional query parameters ("browser?title={title}&url={url}").
 */
abstract class BaseRoute(val id: Int, val name: String, val arguments: List<NamedNavArgument>) {
    val route: String =
        if (arguments.isEmpty()) name else arguments.joinToString("&", "$name?") { "${it.name}={${it.name}}" }
}

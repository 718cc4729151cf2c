package launch

/** Phases of the splash: started, waiting for the init data, loaded, and left. */
enum class LaunchState { Idle, SplashStart, SplashWait, LoadFinished, SplashFinished }

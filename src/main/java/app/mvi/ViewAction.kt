package app.mvi

/** An action a screen sends to its view model's handleIntent. */
interface ViewAction

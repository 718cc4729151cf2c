package app.daily

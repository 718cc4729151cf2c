package app.colordialog

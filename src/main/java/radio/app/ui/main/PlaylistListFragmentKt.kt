package radio.app.ui.main

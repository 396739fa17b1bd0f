package de.fendazo.fendazo360.modules.tcc.ui.fragments

/** The chosen answer id per survey question id (sent with the CardioFinder reminder opt-out). */
typealias SurveyAnswers = HashMap<String, String>

/*
 * Builds the same JSON shape by hand with org.json: an object whose survey array holds one object
 * with answerId and questionId for each stored answer.
 */
package com.fendazo.sdk.modules.survey

import org.json.JSONArray
import org.json.JSONObject

fun SurveyResult.toJson(): JSONObject {
    val jsonObject = JSONObject()
    val jsonArray = JSONArray()
    for (answer in this.answers) {
        val answerObj = JSONObject()
        answerObj.put("answerId", answer.answerId)
        answerObj.put("questionId", answer.questionId)
        jsonArray.put(answerObj)
    }
    jsonObject.put("survey", jsonArray)
    return jsonObject
}

/*
 * Gathers timed samples of a user motion value and RGB readings, plus a start offset and duration,
 * and serializes them as one JSON object. isReady decides whether the data may be sent.
 */
package com.fendazo.sdk.modules.measurement.models.record

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONArray
import org.json.JSONObject

class RhythmData : IJsonSerializable {

  private val times = ArrayList<Long>()
  private val userMotions = ArrayList<Int>()
  private val rgbWaves = RgbWaveData()

  // metadata: start offset & duration
  var startOffset = 0
  var duration = 0

  fun addSample(time: Long, userMotion: Int, red: Int, green: Int, blue: Int) {
    times.add(time)
    userMotions.add(userMotion)
    rgbWaves.addSample(red, green, blue)
  }

  /**
   * Needs at least one sample and a duration above zero; with no samples, or a duration of 0 or
   * less, it returns false.
   */
  fun isReady(): Boolean {
    return times.size > 0 && duration > 0
  }

  /**
   * Returns a shallow copy, so callers cannot change the stored timestamps through it.
   */
  fun getTimes(): ArrayList<Long> {
    return times.clone() as ArrayList<Long>
  }

  override fun serialize(): JSONObject {
    return JSONObject().apply {
      put("startOffset", startOffset)
      put("duration", duration)
      put("times", JSONArray(times))
      put("userMotion", JSONArray(userMotions))
      put("rgbWaves", rgbWaves.serialize())
    }
  }

}

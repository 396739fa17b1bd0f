/*
 * Collects red, green and blue samples in three parallel lists and writes them out as three JSON
 * arrays.
 */
package com.fendazo.sdk.modules.measurement.models.record

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONArray
import org.json.JSONObject

class RgbWaveData(
  mRedWave: ArrayList<Int> = ArrayList(),
  mGreenWave: ArrayList<Int> = ArrayList(),
  mBlueWave: ArrayList<Int> = ArrayList()
) : IJsonSerializable {

  // samples
  private val redWaves = mRedWave
  /**
   * The lists passed in are kept by reference, not copied, so addSample also grows the caller's
   * lists.
   */
  private val greenWaves = mGreenWave
  private val blueWaves = mBlueWave

  /**
   * Appends to all three lists together, so they stay the same length and index-aligned.
   */
  fun addSample(red: Int, green: Int, blue: Int) {
    redWaves.add(red)
    greenWaves.add(green)
    blueWaves.add(blue)
  }

  override fun serialize(): JSONObject {
    return JSONObject().apply {
      put("redWave", JSONArray(redWaves))
      put("greenWave", JSONArray(greenWaves))
      put("blueWave", JSONArray(blueWaves))
    }
  }

  companion object {
    private val TAG = RgbWaveData::class.java.simpleName
  }

}

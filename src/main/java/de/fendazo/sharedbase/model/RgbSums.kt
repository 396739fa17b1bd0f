/*
 * Holds red, green and blue sums and adds up the channels that a bit mask selects.
 */
package de.fendazo.sharedbase.model

data class RgbSums(
        val mRed: Int,
        val mGreen: Int,
        val mBlue: Int,
        private val mChannelsToUse: Int = 1 or 2 or 4
) {
    var channelSum = 0
        private set

    init {
        // Bits 1, 2 and 4 select red, green and blue; the default mask is 7, all three. With mask
        // 5, channelSum is red plus blue; mask 0 gives 0.
        val useRed = 1 and mChannelsToUse == 1
        val useGreen = 2 and mChannelsToUse == 2
        val useBlue = 4 and mChannelsToUse == 4
        if (useRed && useGreen && useBlue) {
            channelSum = mRed + mGreen + mBlue
        } else {
            if (useRed) {
                channelSum += mRed
            }
            if (useGreen) {
                channelSum += mGreen
            }
            if (useBlue) {
                channelSum += mBlue
            }
        }
    }

    companion object {
        private val TAG = RgbSums::class.java.simpleName
    }
}

package de.fendazo.sharedbase.model

data class RgbSums(
        val red: Int,
        val green: Int,
        val blue: Int,
        private val mChannelsToUse: Int = 1 or 2 or 4
) {
    var channelSum = 0
        private set

    init {
        val useRed = 1 and mChannelsToUse == 1
        val useGreen = 2 and mChannelsToUse == 2
        val useBlue = 4 and mChannelsToUse == 4
        if (useRed && useGreen && useBlue) {
            channelSum = red + green + blue
        } else {
            if (useRed) {
                channelSum += red
            }
            if (useGreen) {
                channelSum += green
            }
            if (useBlue) {
                channelSum += blue
            }
        }
    }

    companion object {
        private val TAG = RgbSums::class.java.simpleName
    }
}

/*
 * Converts camera pixel data and derives statistics from it. Raw 4-byte pixel regions become ARGB
 * ints, and the per-channel minimum and maximum are recorded into an ImageInformation. Those
 * ranges, plus a channel bitmask built from DeviceOptions, yield a ColorMatrix that stretches the
 * selected channels to 0..255 and zeroes the others. Pixel arrays can also be summed as a whole or
 * per grid block into RgbSums. Separate YUV 420 planes can be packed into an NV21-ordered byte
 * array.
 */
package de.fendazo.sharedlogic.utils.camera;

import android.graphics.Color;
import android.graphics.ColorMatrix;

import de.fendazo.sharedbase.model.DeviceOptions;
import de.fendazo.sharedbase.model.ImageInformation;
import de.fendazo.sharedbase.model.RgbSums;

/**
 * Utility functions for image processing
 */
public class ImageUtils {


    /**
     * Each channel is right-shifted by offset before it is added, so red 200 with offset 2 adds
     * 50.
     */
    public static RgbSums sumColors(int pixels[], int offset, int pixelCount)
    {
        int r = 0;
        int g = 0;
        int b = 0;

        // The loop covers the whole array; pixelCount is only passed on to RgbSums and does not
        // bound the loop.
        for(int i=0; i<pixels.length; i++)
        {
            r += Color.red(pixels[i]) >> offset;
            g += Color.green(pixels[i]) >> offset;
            b += Color.blue(pixels[i]) >> offset;
        }

        return new RgbSums(r,g,b,pixelCount);
    }

    /**
     * flashId uses the bit layout from encodeFlashFlags: 0x1 selects red, 0x2 green and 0x4 blue.
     */
    public static ColorMatrix buildNormalizationMatrix(ImageInformation imageInformation, int flashId)
    {
        boolean useRed = false;
        boolean useGreen = false;
        boolean useBlue = false;

        if((flashId & 0x1) == 0x1)
            useRed = true;

        if((flashId & 0x2) == 0x2)
            useGreen = true;

        if((flashId & 0x4) == 0x4)
            useBlue = true;

        int min_r = imageInformation.getMinRed();
        int min_g = imageInformation.getMinGreen();
        int min_b = imageInformation.getMinBlue();

        int max_r = imageInformation.getMaxRed();
        int max_g = imageInformation.getMaxGreen();
        int max_b = imageInformation.getMaxBlue();


        // Giving unused channels min 255 and max 0 keeps them from lowering the shared minimum or
        // raising the shared maximum.
        if(!useRed)
        {
            min_r = 255;
            max_r = 0;
        }

        if(!useGreen)
        {
            min_g = 255;
            max_g = 0;
        }

        if(!useBlue)
        {
            min_b = 255;
            max_b = 0;
        }

        // All selected channels share one range: red 20..220 and green 40..200 give min 20 and max
        // 220, so a = 255/200 = 1.275 and b = -25.5. That maps 20 to 0 and 220 to 255.
        float min = Math.min(Math.min(min_b, min_g),min_r);
        float max = Math.max(Math.max(max_b, max_g),max_r);

        // Normalizing contrast.

        float normalized_a = max-min != 0 ? 255f / ((float) max - (float) min) : 0f;
        float normalized_b = - min * normalized_a;

        // Normalizing the image color level to the value range 0..255.
        if (max == min && max == 0) {
            normalized_a = 0;
            normalized_b = 0;
        }
        // Any other flat range turns the enabled channels into a constant 255.
        if (max == min && max != 0) {
            normalized_a = 0;
            normalized_b = 255;
        }

        // Z.B. eine Farbspur wird gelöscht, wenn der Flash nicht auf den Farbkanal geschiltet wurde
        float a_r = useRed ? normalized_a : 0f;
        float b_r = useRed ? normalized_b : 0f;

        float a_g = useGreen ? normalized_a : 0f;
        float b_g = useGreen ? normalized_b : 0f;

        float a_b = useBlue ? normalized_a : 0f;
        float b_b = useBlue ? normalized_b : 0f;

        // Each row is [R G B A offset], so the output red is a_r*R + b_r; alpha passes through
        // unchanged.
        return new ColorMatrix(
                new float[] { a_r,   0,   0, 0f, b_r,
                0,  a_g,   0, 0f, b_g,
                0,    0, a_b, 0f, b_b,
                0,    0,   0, 1f, 0 });
    }

    /**
     * Copies the width-by-height region starting at (x, y) from a buffer whose rows are imageWidth
     * pixels of 4 bytes each. Bytes 0, 1 and 2 are read as red, green and blue, and alpha is
     * forced to 0xFF. For example, imageWidth 640 with xp 10 and yp 2 gives offset 2*2560+40 =
     * 5160.
     */
    public static int[] convertToArgb(byte[] data, int imageWidth, int imageHeight, int width, int height, int x, int y, ImageInformation imageInformation)
    {
        int[] out = new int[width*height];

        // These sentinels let the first pixel set every min and max; with an empty region the
        // sentinels themselves are stored.
        int max_b = Integer.MIN_VALUE;
        int max_g = Integer.MIN_VALUE;
        int max_r = Integer.MIN_VALUE;
        int min_b = Integer.MAX_VALUE;
        int min_g = Integer.MAX_VALUE;
        int min_r = Integer.MAX_VALUE;

        // comupte bytes per row, and bytes per pixel
        int bytesPerRow = 4*imageWidth;
        int bytesPerPixel = 4;


        int pos = 0;
        for (int yp = y; yp < y+height; yp++)
        {
            for (int xp = x; xp < x+width; xp++)
            {
                int offset = (yp * bytesPerRow) + (xp * bytesPerPixel);
                // Masking with 0xFF turns the signed byte into 0..255.
                int red = data[offset] & 0x00FF;
                int green = data[offset + 1] & 0x00FF;
                int blue = data[offset + 2] & 0x00FF;

                out[pos] = Color.argb(0xFF, red, green, blue);

                if(imageInformation != null)
                {
                    max_r = Math.max(red, max_r);
                    max_b = Math.max(blue, max_b);
                    max_g = Math.max(green, max_g);

                    min_r = Math.min(red, min_r);
                    min_b = Math.min(blue, min_b);
                    min_g = Math.min(green, min_g);
                }

                pos++;
            }
        }

        if(imageInformation != null)
        {
            imageInformation.setColorRange(max_r, max_g, max_b, min_r, min_g, min_b);
        }

        return out;
    }

    public static byte[] interleaveYuv420(byte[] y, byte[] u, byte[] v, int yRowStride, int uvRowStride, int uvPixelStride, int width, int height)
    {

        byte[] nv21;
        int ySize = width * height;

        // The Y plane is followed by one interleaved chroma row per two luma rows: width 4 and
        // height 4 give 16 + 2*4 = 24 bytes.
        nv21 = new byte[(height + 1) / 2 * width + ySize];

        // Copy two y rows at a time, then append the matching row of
        // interleaved v and u values after the y plane
        for (int row = 0; row < height; row++)
        {

            System.arraycopy(y, row * yRowStride, nv21, row * width, width);
            System.arraycopy(y, (row+1) * yRowStride, nv21, (row+1) * width, width);
            // After this increment row is odd, so row/2 picks the chroma row: rows 0 and 1 use
            // chroma row 0, rows 2 and 3 use chroma row 1.
            row++;

            int uvRowStart = (row / 2 * width) + ySize;
            for (int col = 0; col < width / 2; col++)
            {
                // The same index is used for both planes, so U and V must share row and pixel
                // strides.
                int u1 = (row / 2 * uvRowStride) + (col * uvPixelStride);
                // NV21 order puts V at each even byte and U at the odd byte after it.
                nv21[uvRowStart + col * 2 + 1] = u[u1];
                nv21[uvRowStart + col * 2] = v[u1]; // V
            }
        }

        return nv21;
    }



    /**
     * Encodes the enabled color channels as bit flags.
     *
     * If R is used their R component/value is 0x1 (binary 0b001).<br>
     * If G is used their G component/value is 0x2 (binary 0b010).<br>
     * If B is used their B component/value is 0x4 (binary 0b100).<br>
     */
    public static int encodeFlashFlags(DeviceOptions deviceOptions) {
        // Red and blue enabled give 0x1|0x4 = 5, which buildNormalizationMatrix reads back as red
        // and blue.
        int mask = 0;

        if (deviceOptions.isUseRedChannel()) {
            mask |= 0x1;
        }

        if (deviceOptions.isUseGreenChannel()) {
            mask |= 0x2;
        }

        if (deviceOptions.isUseBlueChannel()) {
            mask |= 0x4;
        }

        return mask;
    }


    /**
     * Splits the width-by-height pixels into a samplePerAxis by samplePerAxis grid and stores one
     * RgbSums per block in row-major order. The last row and column absorb the remainder: width 10
     * with 3 blocks per axis gives widths 3, 3 and 4. Every block receives numberOfSamples as its
     * count, whatever its real size.
     */
    public static RgbSums[] sumColorBlocks(int[] pixels, int offset, int numberOfSamples, int samplePerAxis, int width, int height)
    {
        int blockWidth;
        int blockHeight;
        int currentBlockWidth;
        int currentBlockHeight;
        int posX;

        int blockX;
        int r = 0;
        int g = 0;
        int b = 0;
        int blockIndex = 0;

        // A negative count becomes 0, and zero returns an empty array before the division by
        // samplePerAxis.
        samplePerAxis = Math.max(0, samplePerAxis);

        RgbSums[] blockData = new RgbSums[samplePerAxis * samplePerAxis];

        if(samplePerAxis == 0)
            return blockData;

        blockWidth = width / samplePerAxis;
        blockHeight = height / samplePerAxis;

        posX = 0;

        blockIndex = 0;
        for(int blockY = 0; blockY < samplePerAxis; blockY++) {

            // Add mod since the block could not be exactly the sample number of pixel in height,
            // due to the division properties.
            currentBlockHeight = blockY == (samplePerAxis - 1) ? (height - blockHeight * blockY) : blockHeight;
            for(blockX = 0; blockX < samplePerAxis; blockX++) {
                r = 0;
                g = 0;
                b = 0;
                // Add mod since the block could not be exactly the sample number of pixel in width,
                // due to the division properties.
                currentBlockWidth = (blockX == (samplePerAxis - 1)) ? (width - blockWidth * blockX) : blockWidth;

                for(int y = blockHeight * blockY; y < (blockHeight * blockY) + currentBlockHeight; y++) {
                    for(int x = blockWidth * blockX; x < (blockWidth * blockX) + currentBlockWidth; x++) {
                        // Pixels are read row-major with width as the row stride.
                        posX = (y * width) + x;

                        r += Color.red(pixels[posX]) >> offset;
                        g += Color.green(pixels[posX]) >> offset;
                        b += Color.blue(pixels[posX]) >> offset;

                    }
                }
                blockData[blockIndex] = new RgbSums(r, g, b, numberOfSamples);
                blockIndex++;
            }
        }

        return  blockData;
    }

}

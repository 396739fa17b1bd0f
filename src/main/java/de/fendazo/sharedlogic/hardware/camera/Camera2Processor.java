/*
 * Converts camera frames from YUV to RGBA with RenderScript, then passes the full RGBA buffer to a
 * helper that cuts out the region placed by the base class. prepare must come first: it releases
 * old resources, sets the region, builds allocations sized to the preview, and creates a bitmap
 * sized to the region. processImage flattens a three-plane Image into one byte array and hands it
 * to processFrame. processFrame converts it, fills the bitmap and optionally records the frame.
 * The public work methods are synchronized on the instance, so conversion never overlaps with
 * prepare or release.
 */
package de.fendazo.sharedlogic.hardware.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.fendazo.camera.FrameRecorder;
import com.fendazo.camera.cameraController.FrameInformation;

import de.fendazo.sharedbase.model.ImageInformation;
import de.fendazo.sharedlogic.utils.camera.ImageUtils;

import java.nio.ByteBuffer;

public class Camera2Processor extends AbstractCameraProcessor {

    /**
     * Sized to the scaled region in prepare and overwritten with each processed frame; it stays
     * null until prepare runs.
     */
    private Bitmap bitmap;
    private Context context;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgb;

    public Camera2Processor(Context context) {
        this.context = context;
    }

    /**
     * The renderScript field serves as the "already built" flag. Allocations are therefore made
     * once per prepare/release cycle and sized from previewWidth and previewHeight as they stand
     * at that moment.
     */
    private synchronized void createAllocations() {
        if (renderScript != null) {
            return;
        }
        renderScript = RenderScript.create(context);

        Element yuvElement = Element.createPixel(renderScript, Element.DataType.UNSIGNED_8, Element.DataKind.PIXEL_YUV);
        Type.Builder typeBuilder = new Type.Builder(renderScript, yuvElement);
        typeBuilder.setX(previewWidth);
        typeBuilder.setY(previewHeight);
        typeBuilder.setMipmaps(false);
        typeBuilder.setYuvFormat(ImageFormat.NV21);
        // The input is typed as NV21, so data given to processFrame must have that byte layout at
        // preview size.
        inputAllocation = Allocation.createTyped(renderScript, typeBuilder.create(), Allocation.USAGE_SCRIPT);
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, yuvElement);

        Element rgbaElement = Element.RGBA_8888(renderScript);
        typeBuilder = new Type.Builder(renderScript, rgbaElement);
        typeBuilder.setX(previewWidth);
        typeBuilder.setY(previewHeight);
        typeBuilder.setMipmaps(false);
        outputAllocation = Allocation.createTyped(renderScript, typeBuilder.create(), 0);

        ScriptIntrinsicYuvToRGB scriptIntrinsicYuvToRGB = ScriptIntrinsicYuvToRGB.create(renderScript, yuvElement);
        scriptIntrinsicYuvToRGB.setInput(inputAllocation);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Order matters here. release clears renderScript so createAllocations rebuilds at the new
     * size, and configure must set scaledWidth and scaledHeight before the bitmap is created from
     * them.
     */
    public synchronized void prepare(final int previewWidth, final int previewHeight, int flashLightPosition, int rotation, boolean identityMapping) {
        release();
        configure(previewWidth, previewHeight, flashLightPosition, rotation, identityMapping);
        createAllocations();
        bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
    }

    public synchronized int[] processImage(Image image, ImageInformation imageInformation, FrameRecorder frameRecorder, long timeStamp) {
        if (image == null) {
            return null;
        }

        byte[] yData;
        byte[] uData;
        byte[] vData;

        // Plane 0 is luma and planes 1 and 2 are chroma. Their row and pixel strides are passed on
        // so that padding can be skipped while interleaving.
        final Image.Plane yPlane = image.getPlanes()[0];
        final Image.Plane uPlane = image.getPlanes()[1];
        final Image.Plane vPlane = image.getPlanes()[2];

        final ByteBuffer yBuffer = yPlane.getBuffer();
        final ByteBuffer uBuffer = uPlane.getBuffer();
        final ByteBuffer vBuffer = vPlane.getBuffer();

        yData = new byte[yBuffer.remaining()];

        // rewind moves the position back to zero before the bulk read.
        yBuffer.rewind();
        yBuffer.get(yData);

        uData = new byte[uBuffer.remaining()];
        uBuffer.rewind();
        uBuffer.get(uData);

        vData = new byte[vBuffer.remaining()];
        vBuffer.rewind();
        vBuffer.get(vData);

        // These locals hold the full image size, not the region size kept in the fields of the
        // same names.
        int scaledHeight = image.getHeight();
        int scaledWidth = image.getWidth();

        final byte[] data = ImageUtils.interleaveYuv420(yData, uData, vData, yPlane.getRowStride(),
                uPlane.getRowStride(), uPlane.getPixelStride(), image.getWidth(), image.getHeight());

        return processFrame(data, scaledWidth, scaledHeight, imageInformation, frameRecorder, timeStamp);
    }

    /**
     * The scaledWidth and scaledHeight parameters shadow the fields. The parameters give the full
     * frame size, while this.scaledWidth and this.scaledHeight give the region that convertToArgb
     * cuts out at offsetX and offsetY.
     */
    public synchronized int[] processFrame(final byte[] data, int scaledWidth, int scaledHeight, ImageInformation imageInformation, FrameRecorder frameRecorder, long timeStamp) {
        // Builds the allocations lazily if prepare was not called, using whatever preview size the
        // fields hold.
        createAllocations();
        inputAllocation.copyFrom(data);
        yuvToRgb.setInput(inputAllocation);
        yuvToRgb.forEach(outputAllocation);

        // Uses four bytes per RGBA pixel, so 640x480 needs 1,228,800 bytes. The buffer is sized
        // from the parameters, so they should equal the preview size the output allocation was
        // built with.
        byte[] rgbaDataProcessed = new byte[scaledWidth * scaledHeight * 4];
        outputAllocation.copyTo(rgbaDataProcessed);

        int[] result = ImageUtils.convertToArgb(rgbaDataProcessed, scaledWidth, scaledHeight, this.scaledWidth, this.scaledHeight, offsetX, offsetY, imageInformation);

        if (bitmap != null) {
            // Uses the bitmap width as the stride, so result is expected to hold at least width
            // times height pixels in rows of that width.
            bitmap.setPixels(result, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        if (frameRecorder != null) {
            // The recorder receives the full-frame RGBA bytes, not the cropped ARGB result.
            frameRecorder.addFrame(new FrameInformation(timeStamp, scaledWidth, scaledHeight), rgbaDataProcessed);
        }

        return result;
    }

    /**
     * Also called at the start of prepare; setting renderScript to null is what lets the next
     * createAllocations build again.
     */
    public synchronized void release() {
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
    }
}

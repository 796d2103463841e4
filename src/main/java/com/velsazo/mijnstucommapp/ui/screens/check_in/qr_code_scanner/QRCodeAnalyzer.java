/*
 * Decodes QR codes from camera frames during CameraX image analysis. The reader is limited to QR
 * codes, and a frame must be in one of three YUV formats to be decoded. Only the first plane is
 * read: its bytes, its row stride and the image size feed a PlanarYUVLuminanceSource, which is
 * binarised and decoded. Decoded text goes to the callback. A frame is closed after it is skipped,
 * decoded or not found.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function1;

public final class QRCodeAnalyzer implements ImageAnalysis.Analyzer {

    private final MultiFormatReader reader;
    private final List<Integer> allowedFormats;

    private final Function1<String, Unit> onQrCodeDetected;

    public QRCodeAnalyzer(Function1<? super String, Unit> onQrCodeDetected) {
        // Unchecked cast to the narrower type parameter; the callback is only ever invoked with a
        // String.
        this.onQrCodeDetected = (Function1<String, Unit>) onQrCodeDetected;

        MultiFormatReader reader = new MultiFormatReader();
        // decodeWithState in analyze reuses the hints stored here, so the QR-only restriction is
        // set once rather than per frame.
        reader.setHints(MapsKt.mapOf(TuplesKt.to(DecodeHintType.POSSIBLE_FORMATS, CollectionsKt.arrayListOf(new BarcodeFormat[]{BarcodeFormat.QR_CODE}))));
        this.reader = reader;

        allowedFormats = CollectionsKt.mutableListOf(new Integer[]{35}); // YUV_420_888
        allowedFormats.addAll(CollectionsKt.listOf(new Integer[]{Integer.valueOf(39), Integer.valueOf(40)})); // YUV_422_888, YUV_444_888
    }

    @Override
    public void analyze(ImageProxy image) {
        // Frames in any other format are closed and dropped without decoding; closing lets CameraX
        // deliver the next frame.
        if (!allowedFormats.contains(image.getFormat())) {
            image.close();
            return;
        }

        ByteBuffer buffer = image.getPlanes()[0].getBuffer();

        byte[] bytes = ByteBufferUtils.toByteArray(buffer);

        // The row stride is passed as the data width so padding at the end of each row is skipped,
        // and the crop starts at 0,0 with the visible size. Example: width 640 and stride 704 read
        // 640 bytes of each 704-byte row.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bytes, image.getPlanes()[0].getRowStride(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);

        HybridBinarizer binarizer = new HybridBinarizer(source);

        BinaryBitmap bitmap = new BinaryBitmap(binarizer);

        try {
            Result result = reader.decodeWithState(bitmap);

            Function1<String, Unit> callback = onQrCodeDetected;
            String text = result.getText();
            callback.invoke(text);
        } catch (NotFoundException ignored) {
            // Decoding failed; this frame is skipped.
        }

        // Reached after a decode and after a not-found frame.
        image.close();
    }
}

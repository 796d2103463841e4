package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import c8.e_2;
import c8.j_2;
import c8.p_2;

import java.nio.ByteBuffer;
import java.util.List;

import md.q;

import nd.e0_2;
import nd.n_2;

import yd.l_2;

/**
 * Passes the text of each decoded frame to onQrCodeDetected.
 */
public final class QRCodeAnalyzer implements ImageAnalysis.Analyzer {

    private final j_2 reader;
    private final List<Integer> allowedFormats;

    private final l_2<String, md.u_2> onQrCodeDetected;

    public QRCodeAnalyzer(l_2<? super String, md.u_2> onQrCodeDetected) {
        this.onQrCodeDetected = (l_2<String, md.u_2>) onQrCodeDetected;

        j_2 reader = new j_2();
        reader.d(e0_2.b(q.a(e_2.POSSIBLE_FORMATS, n_2.e(new c8.a_2[]{c8.a_2.QR_CODE}))));
        this.reader = reader;

        allowedFormats = n_2.m(new Integer[]{35}); // YUV_420_888
        allowedFormats.addAll(n_2.k(new Integer[]{Integer.valueOf(39), Integer.valueOf(40)})); // YUV_422_888, YUV_444_888
    }

    @Override
    public void analyze(ImageProxy image) {
        // Frames in other formats are closed and skipped. CameraX delivers no further frames until
        // each ImageProxy is closed.
        if (!allowedFormats.contains(image.getFormat())) {
            image.close();
            return;
        }

        // Only plane 0 is read; for the YUV formats this is the luminance plane.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();

        byte[] bytes = ByteBufferUtils.toByteArray(buffer);

        c8.m_2 source = new c8.m_2(bytes, image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);

        h8.j_2 binarizer = new h8.j_2(source);

        c8.c_2 bitmap = new c8.c_2(binarizer);

        try {
            p_2 result = reader.b(bitmap);

            l_2<String, md.u_2> callback = onQrCodeDetected;
            String text = result.f();
            callback.k(text);
        } catch (c8.l_2 ignored) {
            // Decoding failed; this frame is skipped.
        }

        // Closing here, after a decoded or a failed frame alike, lets the next frame arrive.
        image.close();
    }
}

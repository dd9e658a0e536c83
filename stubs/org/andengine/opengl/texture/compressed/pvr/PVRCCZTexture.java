// Stand-in for the engine's zlib-compressed PVR texture, written from its callers: while it is
// constructed it reads its data from a() and takes its size from the PVR header.
package org.andengine.opengl.texture.compressed.pvr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.InflaterInputStream;

public abstract class PVRCCZTexture extends PVRTexture {
    private static final int CCZ_MAGIC = 0x43435A21; // "CCZ!"
    private final int width, height;

    public PVRCCZTexture(final org.andengine.opengl.texture.c textureManager, final PVRTextureFormat format,
                         final org.andengine.opengl.texture.compressed.pvr.a.a strategy,
                         final org.andengine.opengl.texture.d listener) throws IOException {
        try (DataInputStream in = new DataInputStream(a())) {
            if (in.readInt() != CCZ_MAGIC)
                throw new IOException("not a CCZ file");
            in.skipBytes(12);
            final ByteBuffer header = ByteBuffer.wrap(new InflaterInputStream(in).readNBytes(12)).order(ByteOrder.LITTLE_ENDIAN);
            header.getInt();
            height = header.getInt();
            width = header.getInt();
        }
    }

    protected abstract InputStream a();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

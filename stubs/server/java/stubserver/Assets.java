// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// It makes the files the real server hosted: product pictures (small PNGs) and PDFs (invoices,
// notice board), generated in code.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Assets {

    private Assets() {
    }

    /** A 64x64 RGB PNG: a colour from the name's hash with a lighter diagonal band. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int h = name.hashCode();
        // Each channel is 64 plus 7 bits of the hash, so 64..191, and 191 plus the band's 60 stays
        // within a byte.
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            // Each scanline opens with a filter-type byte; 0 means none, so three raw bytes per
            // pixel follow.
            raw.write(0);
            for (int x = 0; x < size; x++) {
                // Pixels with |x-y| < 8 form the band: x=10,y=4 is in it, x=20,y=4 is not.
                int light = Math.abs(x - y) < 8 ? 60 : 0;
                raw.write(Math.min(255, r + light));
                raw.write(Math.min(255, g + light));
                raw.write(Math.min(255, b + light));
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // IDAT needs zlib data, which DeflaterOutputStream writes; closing it in the try finishes
        // the stream before zipped is read.
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        // Bit depth 8, colour type 2 (RGB), then compression, filter and interlace methods 0.
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        // The CRC covers type and body; the int cast keeps its 32 bits, which writeInt writes
        // big-endian.
        d.writeInt((int) crc.getValue());
    }

    /** A valid PDF of the given number of pages, each showing the title and its page number. */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // Objects 1-3 are catalog, page tree and font, so page i is object 4+2i and its
            // content 5+2i; two pages give "4 0 R 6 0 R".
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            // Parentheses and backslashes are dropped because they delimit or escape PDF string
            // literals.
            String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + " - page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // Object numbers are list position plus one, so the add order above must match every
            // "n 0 R" reference.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        // Entry 0 is the free-list head, hence count and /Size are objects plus one.
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

package com.dradador.nxpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each id that res/values/public.xml pins is the id aapt gave the resource (the app's R) and the one of the
 * checked-in R.java of its library (the face SDK's or the badge view's).
 */
public class PinnedIdsTest {

    @Test
    public void pinnedIdsAreTheGeneratedAndTheCheckedInOnes() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
        // Only lowercase hex ids match.
        Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(xml);
        int count = 0;
        while (pin.find()) {
            String type = pin.group(1);
            String name = pin.group(2);
            // parseUnsignedInt also accepts ids of 0x80000000 and up, which parseInt would reject.
            Integer id = Integer.parseUnsignedInt(pin.group(3), 16);
            assertEquals(type + "/" + name, id, value("com.dradador.nxpolice.R$" + type, name));
            Integer face = value("com.icbc.bas.face.R$" + type, name);
            // When the face SDK's R has no such field, the badge view's R must have it.
            assertEquals(type + "/" + name, id, face != null ? face : value("q.rorbin.badgeview.R$" + type, name));
            count++;
        }
        // Without this check, a pattern that matched nothing would pass with no checks done.
        assertTrue(count > 100);
    }

    private static Integer value(String className, String field) throws Exception {
        try {
            // getInt(null) reads a static field. A missing class or field gives null, which fails
            // the equality check.
            return Class.forName(className).getField(field).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        }
    }
}

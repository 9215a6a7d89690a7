import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** java UnpackAars.java AAR_DIR OUT_DIR [RES_DIR]: unpacks classes.jar and libs/*.jar of every *.aar in AAR_DIR
 *  into OUT_DIR; with RES_DIR also copies each AAR's res/ and AndroidManifest.xml to RES_DIR/<aar name without .aar>/. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        Path resOut = args.length > 2 ? Paths.get(args[2]) : null;
        // OUT_DIR is created even when AAR_DIR is missing, so later steps always find it.
        Files.createDirectories(out);
        if (!Files.isDirectory(in)) return;
        int n = 0;
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        String name = e.getName();
                        if (resOut != null && !e.isDirectory()
                                && (name.startsWith("res/") || name.equals("AndroidManifest.xml"))) {
                            String base = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                            Path target = resOut.resolve(base).resolve(name).normalize();
                            // Entry names are normalized and must stay inside the AAR's own
                            // folder; a name such as res/../../x ends the run with an IOException.
                            if (!target.startsWith(resOut.resolve(base).normalize())) throw new IOException("bad entry " + name);
                            Files.createDirectories(target.getParent());
                            try (InputStream is = z.getInputStream(e)) {
                                Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                    // META-INF entries are not copied. Every other entry
                                    // overwrites a same-named file from an earlier jar or AAR.
                                    if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                                    Path target = out.resolve(c.getName()).normalize();
                                    if (!target.startsWith(out)) throw new IOException("bad entry " + c.getName());
                                    Files.createDirectories(target.getParent());
                                    // Copying from the ZipInputStream reads only the current
                                    // entry, which ends where that entry ends.
                                    Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
                                }
                            }
                        }
                    }
                }
                n++;
            }
        }
        System.out.println("UnpackAars: " + n + " AARs from " + in + " into " + out);
    }
}

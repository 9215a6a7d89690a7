import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.tools.*;

/**
 * java build/LeftOut.java CLASSPATH [report|write|detail]
 * Compiles the whole tree (src/main/java, stubs/sdk, the generated R) without a source path, prints the
 * errors per file of the first commit's classes, then leaves out every file with an error and compiles
 * again until what is left compiles: a left-out set closed under references. With write it puts that
 * set into the compiler's excludes in pom.xml, between the left-out markers; with detail it prints every error.
 */
public class LeftOut {
    static final Path MAIN = Paths.get("src/main/java");

    public static void main(String[] args) throws IOException {
        String cp = args[0];
        boolean write = Arrays.asList(args).contains("write");
        boolean detail = Arrays.asList(args).contains("detail");
        List<Path> all = new ArrayList<>();
        for (String root : new String[] {"src/main/java", "stubs/sdk", "target/generated-sources/r"}) {
            if (!Files.isDirectory(Paths.get(root))) continue;
            try (Stream<Path> s = Files.walk(Paths.get(root))) {
                s.filter(p -> p.toString().endsWith(".java")).sorted().forEach(all::add);
            }
        }
        Set<Path> out = new TreeSet<>();
        Map<Path, List<String>> firstErrors = null;
        for (int round = 1; ; round++) {
            List<Path> in = all.stream().filter(p -> !out.contains(p)).collect(Collectors.toList());
            Map<Path, List<String>> errors = compile(in, cp);
            if (firstErrors == null) firstErrors = errors;
            System.out.println("round " + round + ": " + in.size() + " files, " + errors.size() + " with errors");
            if (errors.isEmpty()) break;
            for (Path p : errors.keySet()) {
                if (!p.startsWith(MAIN)) {
                    System.out.println("not a first-commit file, cannot be left out: " + p);
                    errors.get(p).forEach(e -> System.out.println("    " + e));
                    System.exit(1);
                }
                out.add(p);
            }
        }
        System.out.println("== whole-tree errors per file (" + firstErrors.size() + " files, "
                + firstErrors.values().stream().mapToInt(List::size).sum() + " errors)");
        firstErrors.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(e -> System.out.println(String.format("%5d %s   %s", e.getValue().size(), e.getKey(),
                        detail ? String.join("\n        ", e.getValue()) : e.getValue().get(0))));
        long mainFiles = all.stream().filter(p -> p.startsWith(MAIN)).count();
        System.out.println("== left out: " + out.size() + " of " + mainFiles + " files in src/main/java (" +
                (out.size() - firstErrors.size()) + " only because they use a left-out class)");
        if (write) {
            Path pom = Paths.get("pom.xml");
            String text = new String(Files.readAllBytes(pom), StandardCharsets.UTF_8);
            String begin = "<!-- left-out:begin", end = "<!-- left-out:end -->";
            int b = text.indexOf('\n', text.indexOf(begin)) + 1, e = text.lastIndexOf('\n', text.indexOf(end)) + 1;
            String indent = text.substring(e, text.indexOf(end));
            StringBuilder sb = new StringBuilder();
            for (Path p : out) {
                sb.append(indent).append("<exclude>").append(MAIN.relativize(p).toString().replace('\\', '/'))
                        .append("</exclude>\n");
            }
            Files.write(pom, (text.substring(0, b) + sb + text.substring(e)).getBytes(StandardCharsets.UTF_8));
            System.out.println("pom.xml: " + out.size() + " excludes written");
        }
    }

    static Map<Path, List<String>> compile(List<Path> files, String cp) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<>();
        Path tmp = Files.createTempDirectory("leftout");
        try (StandardJavaFileManager fm = javac.getStandardFileManager(diags, null, StandardCharsets.UTF_8)) {
            List<String> opts = Arrays.asList("-proc:none", "-implicit:none", "-nowarn", "-Xlint:none",
                    "-encoding", "UTF-8", "--release", "17", "-Xmaxerrs", "1000000",
                    "-XDshould-stop.ifError=FLOW", "-cp", cp, "-d", tmp.toString());
            javac.getTask(null, fm, diags, opts, null,
                    fm.getJavaFileObjectsFromFiles(files.stream().map(Path::toFile).collect(Collectors.toList())))
                    .call();
        }
        Map<Path, List<String>> errors = new TreeMap<>();
        Path cwd = Paths.get("").toAbsolutePath();
        for (Diagnostic<? extends JavaFileObject> d : diags.getDiagnostics()) {
            if (d.getKind() != Diagnostic.Kind.ERROR || d.getSource() == null) continue;
            Path p = cwd.relativize(Paths.get(d.getSource().toUri()).toAbsolutePath());
            errors.computeIfAbsent(p, k -> new ArrayList<>())
                    .add(d.getLineNumber() + ": " + d.getMessage(null).replaceAll("\\s*\n\\s*", " | "));
        }
        return errors;
    }
}

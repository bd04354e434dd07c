package org.um.atica.fundeweb.util.files;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.xml.ficherocomandos.MatchesType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

/**
 * Recorrido de ficheros que aplica un replace-on-file a los que casan con la expresion regular.
 */
public class ReplaceFileFinder extends SimpleFileVisitor<Path> {

    /**
     * @var Expresion regular de las rutas a tratar.
     */
    private final Pattern ruta;

    /**
     * @var Comando de reemplazo.
     */
    private final ReplaceOnFileType reemplazo;

    /**
     * Constructor.
     *
     * @param regexp
     *            Expresion regular que casa con la ruta entera de los ficheros a tratar.
     * @param reemplazo
     *            Comando de reemplazo.
     */
    public ReplaceFileFinder(final String regexp, final ReplaceOnFileType reemplazo) {
        // Compiled once and reused for every file in the walk.
        this.ruta = Pattern.compile(regexp);
        this.reemplazo = reemplazo;
    }

    @Override
    public FileVisitResult visitFile(final Path fichero, final BasicFileAttributes attrs) throws IOException {
        // Normalises separators before matching, and matches() requires the whole path to match,
        // not just a substring.
        if (ruta.matcher(FicherosUtil.formatearRuta(fichero.toString())).matches()) {
            reemplazar(fichero);
        }
        // Always continues; an IOException from reemplazar propagates and stops the whole walk.
        return FileVisitResult.CONTINUE;
    }

    /**
     * Reemplaza en el fichero, que se reescribe en su codificacion solo si cambia.
     *
     * @param fichero
     *            Fichero a tratar.
     * @throws IOException
     *             si no se puede leer o escribir.
     */
    private void reemplazar(final Path fichero) throws IOException {
        // The whole file is read into memory.
        byte[] bytes = Files.readAllBytes(fichero);
        // UTF-8 when the bytes are valid UTF-8; else ISO-8859-1, which reads any byte unchanged.
        Charset codificacion = StandardCharsets.UTF_8;
        String texto;
        try {
            texto = codificacion.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            // ISO-8859-1 maps each byte to one char, so writing back with it leaves untouched
            // bytes identical.
            codificacion = StandardCharsets.ISO_8859_1;
            texto = new String(bytes, codificacion);
        }
        // Plain, case-sensitive substring check; any hit leaves the file unchanged.
        if (reemplazo.getIgnoreIfContains() != null && texto.contains(reemplazo.getIgnoreIfContains())) {
            return;
        }
        // Any single entry that is found anywhere in the text skips the file.
        for (TextOrRegexpType ignorar : reemplazo.getIgnoreIfContainsText()) {
            if (patron(ignorar).matcher(texto).find()) {
                return;
            }
        }
        Matcher matcher = patron(reemplazo.getSearch()).matcher(texto);
        // Regexp searches keep $n group references in the replacement; plain-text searches take it
        // literally.
        String sustituto = reemplazo.getSearch().isRegexp() ? reemplazo.getReplace()
                : Matcher.quoteReplacement(reemplazo.getReplace());
        // FIRST replaces only the first occurrence; any other value, including null, replaces all.
        String nuevo = MatchesType.FIRST.equals(reemplazo.getMatches()) ? matcher.replaceFirst(sustituto)
                : matcher.replaceAll(sustituto);
        // Unchanged text is not rewritten, so the file and its modification time stay as they
        // were.
        if (!nuevo.equals(texto)) {
            // Encodes with the same charset that decoded it.
            Files.write(fichero, nuevo.getBytes(codificacion));
        }
    }

    /**
     * @param texto
     *            Texto o expresion regular.
     * @return el patron que lo busca.
     */
    private static Pattern patron(final TextOrRegexpType texto) {
        // Plain text is quoted so regex metacharacters in it match literally.
        return Pattern.compile(texto.isRegexp() ? texto.getValue() : Pattern.quote(texto.getValue()));
    }
}

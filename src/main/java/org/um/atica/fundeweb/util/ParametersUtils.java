package org.um.atica.fundeweb.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolucion de expresiones ${nombre} con los parametros de GlobalContextHelper.
 */
public final class ParametersUtils {

    /**
     * Expresion de un parametro.
     */
    private static final Pattern PARAMETRO = Pattern.compile("\\$\\{([^}]*)\\}");

    private ParametersUtils() {
    }

    /**
     * Sustituye cada ${nombre} por el valor del parametro; los desconocidos quedan como estan.
     *
     * @param expresion
     *            Texto con expresiones.
     * @return el texto resuelto.
     */
    public static String parameterExpressionParser(final String expresion) {
        // A single pass: text inserted for a parameter is not scanned again for ${...}.
        Matcher matcher = PARAMETRO.matcher(expresion);
        StringBuilder resultado = new StringBuilder();
        while (matcher.find()) {
            String valor = GlobalContextHelper.getParametro(matcher.group(1));
            // quoteReplacement stops '\' or '$' in values, such as Windows paths, from being read
            // as group references. Unknown names put back the whole "${nombre}".
            matcher.appendReplacement(resultado, Matcher.quoteReplacement(valor != null ? valor : matcher.group()));
        }
        matcher.appendTail(resultado);
        return resultado.toString();
    }
}

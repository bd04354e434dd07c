package org.um.atica.fundeweb.listener;

import org.um.atica.fundeweb.visual.comun.ControladorVisual.BarraProgreso;

/**
 * Evento sobre una barra de progreso. Valores segun el tipo: INIT (valor, etiqueta, minimo, maximo),
 * INCREMENT (pasos), SET_LABEL (etiqueta), VIEW_MAXIMUN (ninguno).
 */
public class BarraProgresoEvent {

    /**
     * Tipos de evento.
     */
    public enum BarraProgresoEventType {
        /**
         * Each type expects its valores in the order given in the class comment, e.g. INIT: value,
         * label, minimum, maximum.
         */
        INIT, INCREMENT, SET_LABEL, VIEW_MAXIMUN
    }

    /**
     * @var Barra afectada.
     */
    private final BarraProgreso barra;

    /**
     * @var Tipo de evento.
     */
    private final BarraProgresoEventType tipo;

    /**
     * @var Valores del evento.
     */
    private final Object[] valores;

    /**
     * Constructor.
     *
     * @param barra
     *            Barra afectada.
     * @param tipo
     *            Tipo de evento.
     * @param valores
     *            Valores del evento.
     */
    public BarraProgresoEvent(final BarraProgreso barra, final BarraProgresoEventType tipo, final Object... valores) {
        this.barra = barra;
        this.tipo = tipo;
        // Stores the varargs array itself; getValores hands out this same array, so a receiver's
        // changes are seen by every later reader.
        this.valores = valores;
    }

    public BarraProgreso getBarra() {
        return barra;
    }

    public BarraProgresoEventType getTipo() {
        return tipo;
    }

    public Object[] getValores() {
        return valores;
    }
}

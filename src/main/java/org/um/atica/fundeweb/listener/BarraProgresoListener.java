package org.um.atica.fundeweb.listener;

import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.comun.ControladorVisual.BarraProgreso;

/**
 * Muestra cada evento de progreso en la barra de la ventana de ControladorVisual.
 */
public class BarraProgresoListener implements EventListener {

    @Override
    public void notificaEvento(final BarraProgresoEvent evento) {
        // Every event, for any bar, goes to the ControladorVisual singleton.
        ControladorVisual.getInstance().actualizaBarraProgreso(evento);
    }

    /**
     * Crea el evento y lo entrega al listener.
     *
     * @param eventListener
     *            Listener que lo recibe.
     * @param barra
     *            Barra afectada.
     * @param tipo
     *            Tipo de evento.
     * @param valores
     *            Valores del evento.
     */
    public static void notifyBarraProgresoEvent(final EventListener eventListener, final BarraProgreso barra,
            final BarraProgresoEvent.BarraProgresoEventType tipo, final Object... valores) {
        // Works with any EventListener, not only this class; eventListener must not be null.
        eventListener.notificaEvento(new BarraProgresoEvent(barra, tipo, valores));
    }
}

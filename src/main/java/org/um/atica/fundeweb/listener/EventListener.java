package org.um.atica.fundeweb.listener;

/**
 * Receptor de los eventos de progreso de la instalacion.
 */
public interface EventListener {

    /**
     * Recibe un evento.
     *
     * @param evento
     *            Evento de una barra de progreso.
     */
    void notificaEvento(BarraProgresoEvent evento);
}

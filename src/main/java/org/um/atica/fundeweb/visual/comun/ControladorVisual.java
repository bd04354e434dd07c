package org.um.atica.fundeweb.visual.comun;

import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.um.atica.fundeweb.listener.BarraProgresoEvent;

/**
 * Controlador de la ventana de progreso de la instalacion.
 */
public final class ControladorVisual {

    /**
     * Shared by every instance; all errors shown through the dialog are logged here as well.
     */
    private static Logger log = Logger.getLogger(ControladorVisual.class.getName());

    /**
     * Barras de progreso de la ventana.
     */
    public enum BarraProgreso {
        CERO
    }

    /**
     * Instancia.
     */
    private static ControladorVisual instance = null;

    /**
     * @var Ventana.
     */
    private final JFrame ventana = new JFrame("Instalador");

    /**
     * @var Barra de cada BarraProgreso.
     */
    private final Map<BarraProgreso, JProgressBar> barras = new EnumMap<BarraProgreso, JProgressBar>(
            BarraProgreso.class);

    /**
     * @var Etiqueta de cada BarraProgreso.
     */
    private final Map<BarraProgreso, JLabel> etiquetas = new EnumMap<BarraProgreso, JLabel>(BarraProgreso.class);

    /**
     * Constructor privado: compone la ventana, sin mostrarla.
     */
    private ControladorVisual() {
        // Zero rows with one column lets the grid grow by one row per component: each bar adds a
        // label row and a bar row, with 5 px between rows.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (BarraProgreso barra : BarraProgreso.values()) {
            JLabel etiqueta = new JLabel(" ");
            JProgressBar progreso = new JProgressBar();
            etiquetas.put(barra, etiqueta);
            barras.put(barra, progreso);
            panel.add(etiqueta);
            panel.add(progreso);
        }
        ventana.setContentPane(panel);
        // The height grows 60 px per bar. With the single constant CERO the window is 500 x 120
        // px.
        ventana.setSize(500, 60 + 60 * BarraProgreso.values().length);
        ventana.setLocationRelativeTo(null);
    }

    /**
     * @return la instancia del controlador.
     */
    public static synchronized ControladorVisual getInstance() {
        // The method is synchronized, so concurrent first calls still build only one window.
        if (instance == null) {
            instance = new ControladorVisual();
        }
        return instance;
    }

    /**
     * Muestra la ventana de progreso.
     */
    public void mostrarVentana() {
        // Visibility changes on the Swing event thread, so this returns before the window is
        // shown.
        SwingUtilities.invokeLater(() -> ventana.setVisible(true));
    }

    /**
     * Refleja el evento en su barra, en el hilo de eventos de Swing.
     *
     * @param evento
     *            Evento de progreso.
     */
    public void actualizaBarraProgreso(final BarraProgresoEvent evento) {
        // Every constant has an entry from the constructor, so only a null bar in the event gives
        // null here.
        JProgressBar barra = barras.get(evento.getBarra());
        JLabel etiqueta = etiquetas.get(evento.getBarra());
        // Layout of the values: INIT takes [value, text, min, max], and INCREMENT and SET_LABEL
        // take a single element. A wrong type fails on the event thread, not in the caller.
        Object[] valores = evento.getValores();
        SwingUtilities.invokeLater(() -> {
            switch (evento.getTipo()) {
            case INIT:
                // Set the range before the value so that the value is clamped to the new range,
                // not the old one.
                barra.setMinimum((Integer) valores[2]);
                barra.setMaximum((Integer) valores[3]);
                barra.setValue((Integer) valores[0]);
                etiqueta.setText((String) valores[1]);
                break;
            case INCREMENT:
                // The current value is read on the event thread, so queued increments add up in
                // the order they were posted.
                barra.setValue(barra.getValue() + (Integer) valores[0]);
                break;
            case SET_LABEL:
                etiqueta.setText((String) valores[0]);
                break;
            case VIEW_MAXIMUN:
                barra.setValue(barra.getMaximum());
                break;
            }
        });
    }

    /**
     * Muestra un dialogo modal de error sobre la ventana.
     *
     * @param titulo
     *            Titulo del dialogo.
     * @param mensaje
     *            Mensaje de error.
     */
    public void mostrarMensajeDialogoError(final String titulo, final String mensaje) {
        log.severe(titulo + ": " + mensaje);
        try {
            // This blocks the calling thread until the modal dialog is closed. From the event
            // thread itself, invokeAndWait throws an Error.
            SwingUtilities.invokeAndWait(
                    () -> JOptionPane.showMessageDialog(ventana, mensaje, titulo, JOptionPane.ERROR_MESSAGE));
        } catch (InterruptedException e) {
            // Restore the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            log.severe("Error mostrando el dialogo: " + e.getCause());
        }
    }
}

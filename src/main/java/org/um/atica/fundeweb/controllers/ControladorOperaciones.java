/*
 * Reads a JAXB command file and sorts its delete, replace-on-file, link, rename, XML, zip,
 * create-file and execute commands into four queues by each command's afterDecompress and
 * afterRenames flags. It then runs the queues as nested Command subclasses, reporting progress to
 * an EventListener. The public ejecutaOperaciones overloads read the file with leeComandos and
 * distribute it with filtraOperaciones, then run the plain queue followed by the after-renames
 * queue; the module overload first keeps only commands whose paths match the given modules.
 * ejecutaOperacionesAD runs the after-decompress queue and then the queue needing both flags.
 * Commands whose paths contain "workspace" are copied once per workspace known to
 * GlobalContextHelper, and the queues live on a lazily created singleton that nothing here empties
 * except clearInstance discarding it.
 */
package org.um.atica.fundeweb.controllers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.commands.ExecuteProgramHelper;
import org.um.atica.fundeweb.commands.xml.XmlCommandHelper;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.util.ZipUtil;
import org.um.atica.fundeweb.util.files.ReplaceFileFinder;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsTypeHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateLinkType;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;
import org.um.atica.fundeweb.xml.ficherocomandos.RenameType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.WhenExecuteType;
import org.um.atica.fundeweb.xml.ficherocomandos.XmlCommandType;
import org.um.atica.fundeweb.xml.ficherocomandos.ZipType;

/**
 * Controlador de operaciones para el modelo de ejecucion.
 */
public class ControladorOperaciones {

    /**
     * Shared by the controller and by the nested static command classes, which log each rename,
     * delete, zip and create-file step through this same logger.
     */
    private static Logger log = Logger.getLogger(ControladorOperaciones.class.getName());

    /**
     * Instancia.
     */
    private static ControladorOperaciones instance = null;

    /**
     * Lista de operaciones.
     */
    private CommandsType operaciones = new CommandsType();

    /**
     * Lista de operaciones que se ejecutaran despues de los renombrados.
     */
    private CommandsType operacionesar = new CommandsType();

    /**
     * Lista de operaciones que se ejecutaran despues de la descompresion.
     */
    private CommandsType operacionesad = new CommandsType();

    /**
     * Lista de operaciones que se ejecutaran despues de la descompresion y de los renombrados.
     */
    private CommandsType operacionesadar = new CommandsType();

    /**
     * Constructor privado.
     */
    private ControladorOperaciones() {

    }

    /**
     * @return la instancia del controlador.
     */
    public static ControladorOperaciones getInstance() {
        // Built on the first call; after clearInstance the next call builds a new controller whose
        // four queues start empty.
        if (instance == null) {
            instance = new ControladorOperaciones();
        }
        return instance;
    }

    /**
     * Borra la instancia del controlador.
     */
    public static void clearInstance() {
        // The filtering methods only ever add to the four lists, so dropping the instance is how
        // this class discards queued commands; a later run on the same instance would otherwise
        // execute the earlier commands again.
        instance = null;
    }

    /**
     * @return the operaciones.
     */
    public CommandsType getOperaciones() {
        // Queue of commands with neither afterDecompress nor afterRenames set, plus every rename
        // without afterDecompress whatever its afterRenames flag; the public ejecutaOperaciones
        // overloads run it first.
        return operaciones;
    }

    /**
     * @return the operacionesar.
     */
    public CommandsType getOperacionesar() {
        // Commands flagged afterRenames only; the public overloads run it right after the
        // getOperaciones queue. Renames never land here, since filtrarOperacionesRename ignores
        // the afterRenames flag.
        return operacionesar;
    }

    /**
     * @return the operacionesad
     */
    public CommandsType getOperacionesad() {
        // Commands flagged afterDecompress only, plus renames flagged afterDecompress;
        // ejecutaOperacionesAD runs this queue before getOperacionesadar.
        return operacionesad;
    }

    /**
     * @return the operacionesadar
     */
    public CommandsType getOperacionesadar() {
        // Commands flagged both afterDecompress and afterRenames, plus each execute command with
        // whenExecute INLINE passed to filtraOperaciones; ejecutaOperacionesAD runs it last.
        return operacionesadar;
    }

    /**
     * Ejecuta las operaciones de los componentes correspondientes al fichero XML pasado.
     *
     * @param modulos
     *            Lista de modulos, dominios y servidores.
     * @param ficheroOperaciones
     *            Fichero XML con los comandos a ejecutar.
     */
    public void ejecutaOperaciones(final List<String> modulos, final File ficheroOperaciones) {
        // Collects, module by module, the commands of the file that apply to that module; only
        // this subset is distributed into the queues, so commands matching no module are dropped.
        // A command matched by several modules is added once per match, and so is queued and run
        // once per match.
        CommandsType operacionesModulos = new CommandsType();
        // Empty when the XML cannot be read, so none of its commands is queued.
        CommandsType ops = leeComandos(ficheroOperaciones);
        // Each module string becomes a path pattern of the form '/contenido/', which is compared
        // against the command paths with FicherosUtil.comparaRuta.
        for (String modulo : modulos) {
            String patron = null;
            String contenido = modulo;
            // Server entries use '#' as the separator, so 'servidores#s1' becomes 'servidores/s1'
            // and the pattern '/servidores/s1/'.
            if (modulo.startsWith("servidores")) {
                contenido = modulo.replace('#', '/');
            } else if (modulo.startsWith("dominios")) {
                // Domain entries are reversed around the first '#': 'dominios#d1' gives
                // 'd1/dominios' and the pattern '/d1/dominios/'. An entry starting with 'dominios'
                // but holding no '#' makes indexOf return -1, and substring(0, -1) then throws
                // StringIndexOutOfBoundsException.
                int index = modulo.indexOf('#');
                contenido = modulo.substring(index + 1) + '/' + modulo.substring(0, index);
            }
            // Any other entry is wrapped as it is, so 'eclipse' gives the pattern '/eclipse/'.
            patron = '/' + contenido + '/';
            // Non-server modules keep a delete when comparaRuta accepts the pattern for its path.
            // Server modules add a second test: the path must also fail comparaRuta against
            // '/dominios/', so paths that also match the domain pattern stay out of a server's
            // selection. The same two-branch test is repeated below for every command type with a
            // single path.
            for (DeleteType delete : ops.getDelete()) {
                if ((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron,
                        delete.getPath()))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, delete.getPath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        delete.getPath()))) {
                    operacionesModulos.getDelete().add(delete);
                }
            }
            // Replacements are selected by their single file path, with the same extra
            // '/dominios/' exclusion for server modules as deletes.
            for (ReplaceOnFileType replace : ops.getReplaceOnFile()) {
                if ((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron,
                        replace.getFile()))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, replace.getFile())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        replace.getFile()))) {
                    operacionesModulos.getReplaceOnFile().add(replace);
                }
            }
            // Renames carry two paths and the rule depends on the module kind. A non-server module
            // keeps the rename when either the old or the new path matches its pattern. A server
            // module needs both paths to match and neither to match '/dominios/'. Links and zips
            // below follow the same rule.
            for (RenameType rename : ops.getRename()) {
                if ((!modulo.startsWith("servidores")
                        && (FicherosUtil.comparaRuta(patron, rename.getPath()) || FicherosUtil.comparaRuta(patron,
                                rename.getNewPath())))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, rename.getPath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        rename.getPath())
                                && FicherosUtil.comparaRuta(patron, rename.getNewPath())
                                && !FicherosUtil.comparaRuta(
                                        "/dominios/", rename.getNewPath()))) {
                    operacionesModulos.getRename().add(rename);
                }
            }
            // Same rule as renames, applied to the link's source and target paths: either path for
            // ordinary modules, both paths and no domain match for server modules.
            for (CreateLinkType createLink : ops.getCreateLink()) {
                if ((!modulo.startsWith("servidores")
                        && (FicherosUtil.comparaRuta(patron, createLink.getSourcePath()) || FicherosUtil
                                .comparaRuta(patron, createLink.getTargetPath())))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, createLink.getSourcePath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        createLink.getSourcePath())
                                && FicherosUtil.comparaRuta(patron, createLink.getTargetPath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        createLink.getTargetPath()))) {
                    operacionesModulos.getCreateLink().add(createLink);
                }
            }
            // XML commands are selected by the single file they edit, with the server-only
            // '/dominios/' exclusion.
            for (XmlCommandType xml : ops.getXmlCommand()) {
                if ((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron,
                        xml.getFile()))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, xml.getFile()) && !FicherosUtil
                                    .comparaRuta("/dominios/", xml.getFile()))) {
                    operacionesModulos.getXmlCommand().add(xml);
                }
            }
            // Zips use the two-path rule of renames, on the source path and the new path.
            for (ZipType zip : ops.getZip()) {
                if ((!modulo.startsWith("servidores") && (FicherosUtil.comparaRuta(patron,
                        zip.getPath()) || FicherosUtil.comparaRuta(patron, zip.getNewPath())))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, zip.getPath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        zip.getPath())
                                && FicherosUtil.comparaRuta(patron, zip.getNewPath()) && !FicherosUtil
                                    .comparaRuta("/dominios/", zip.getNewPath()))) {
                    operacionesModulos.getZip().add(zip);
                }
            }
            // Create-file commands are selected by their single path, with the server-only
            // '/dominios/' exclusion.
            for (CreateFileType createFile : ops.getCreateFile()) {
                if ((!modulo.startsWith("servidores") && FicherosUtil.comparaRuta(patron,
                        createFile.getPath()))
                        || (modulo.startsWith("servidores")
                                && FicherosUtil.comparaRuta(patron, createFile.getPath())
                                && !FicherosUtil.comparaRuta("/dominios/",
                                        createFile.getPath()))) {
                    operacionesModulos.getCreateFile().add(createFile);
                }
            }
            // Execute commands are not matched by path. Only ECLIPSE_CLEAN actions are kept, and
            // only for the 'eclipse' or 'workspace' modules; every other execute in the file is
            // ignored by this overload. When both modules are selected, the same action is added
            // twice.
            for (ExecuteType execute : ops.getExecute()) {
                if (("eclipse".equals(modulo) || "workspace"
                        .equals(modulo))
                        && ExecuteActionsType.ECLIPSE_CLEAN.equals(execute.getAction())) {
                    operacionesModulos.getExecute().add(execute);
                }

            }

        }
        log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: "
                + GlobalContextHelper.getRutaInstalacion());
        // Distributes the selected commands into the four queues. INLINE executes wait for
        // ejecutaOperacionesAD and other executes go to the global thread's final operations, so
        // only the plain and after-renames queues run in this call.
        filtraOperaciones(operacionesModulos);
        // One listener serves both runs below; each run starts with its own INIT event, so the bar
        // restarts for the second queue.
        EventListener eventListener = new BarraProgresoListener();
        // Order matters: renames without afterDecompress sit in the plain queue, so running it
        // first is what places the after-renames commands after those renames.
        ejecutaOperaciones(this.operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
        ejecutaOperaciones(this.operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
    }

    /**
     * Ejecuta las operaciones correspondientes al fichero XML pasado.
     *
     * @param ficheroOperaciones
     *            Fichero XML con los comandos a ejecutar.
     */
    public void ejecutaOperaciones(final File ficheroOperaciones) {
        log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: "
                + GlobalContextHelper.getRutaInstalacion());
        // Same flow as the module overload without the module selection: every command in the file
        // is distributed.
        filtraOperaciones(leeComandos(ficheroOperaciones));
        // A fresh BarraProgresoListener is shared by both queue runs of this call.
        EventListener eventListener = new BarraProgresoListener();
        ejecutaOperaciones(this.operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
        ejecutaOperaciones(this.operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
    }

    /**
     * Ejecuta las operaciones correspondientes al fichero XML pasado.
     * @param ficheroOperaciones Fichero XML con los comandos a ejecutar.
     * @param eventListener EventListener encargado de gestionar el evento.
     */
    public void ejecutaOperaciones(final File ficheroOperaciones, final EventListener eventListener) {
        log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: "
                + GlobalContextHelper.getRutaInstalacion());
        // Unlike the other overloads, progress goes to the listener passed by the caller rather
        // than to a new BarraProgresoListener.
        filtraOperaciones(leeComandos(ficheroOperaciones));
        ejecutaOperaciones(this.operaciones, GlobalContextHelper.getFundeWebHome(), eventListener, false);
        ejecutaOperaciones(this.operacionesar, GlobalContextHelper.getFundeWebHome(), eventListener, false);
    }

    /**
     * Ejecuta las operaciones de AD y justo despues las de ADAR.
     */
    public void ejecutaOperacionesAD() {
        // The after-decompress queue runs first because renames flagged afterDecompress are queued
        // there, and the both-flags commands must come after them. Each of the two runs gets its
        // own new BarraProgresoListener.
        ejecutaOperaciones(this.operacionesad, GlobalContextHelper.getFundeWebHome(),
                new BarraProgresoListener(), false);
        ejecutaOperaciones(this.operacionesadar, GlobalContextHelper.getFundeWebHome(),
                new BarraProgresoListener(), true);
    }

    /**
     * Genera una copia del delete por cada workspace, reemplazando "workspace" en la ruta por el nombre de cada
     * uno de ellos.
     * @param delete DeleteType original.
     * @param lista Lista de DeleteType donde añadir el o los DeleteType.
     */
    private void duplicarDeletePorWorkspace(final DeleteType delete, final List<DeleteType> lista) {
        // One copy per workspace name. With workspaces ws1 and ws2, the path
        // 'workspace/conf/a.xml' yields 'ws1/conf/a.xml' and 'ws2/conf/a.xml'. The original
        // command is never queued itself, so an empty workspace list drops it entirely.
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            // The copy is edited instead of the original, which keeps the placeholder intact for
            // the next iteration; a null copy simply skips that workspace.
            DeleteType newDelete = (DeleteType) CommandsTypeHelper.copyCommand(delete);
            if (newDelete != null) {
                // String.replace changes every occurrence, including those inside longer names:
                // with ws1, 'workspaces/workspace' becomes 'ws1s/ws1'.
                newDelete.setPath(newDelete.getPath().replace("workspace", workspace));
                lista.add(newDelete);
            }
        }
    }

    /**
     * Genera una copia del reemplazo por cada workspace, reemplazando "workspace" en la ruta por el nombre de cada
     * uno de ellos.
     * @param replace ReplaceOnFileType original.
     * @param lista Lista de ReplaceOnFileType donde añadir el o los replace.
     */
    private void duplicarReemplazoPorWorkspace(final ReplaceOnFileType replace, final List<ReplaceOnFileType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            // Each workspace gets its own copy of the replacement; a null copy skips that
            // workspace.
            ReplaceOnFileType newReplace = (ReplaceOnFileType) CommandsTypeHelper.copyCommand(replace);
            if (newReplace != null) {
                // Only the target file path is rewritten; the rest of the replacement is taken
                // from the copy as it is.
                newReplace.setFile(newReplace.getFile().replace("workspace", workspace));
                lista.add(newReplace);
            }
        }
    }

    /**
     * Genera una copia del createLink por cada workspace, reemplazando "workspace" en las rutas por el nombre de
     * cada uno de ellos.
     * @param createLink CreateLinkType original.
     * @param lista Lista de CreateLinkType donde añadir el o los createLink.
     */
    private void duplicarCreateLinkPorWorkspace(final CreateLinkType createLink, final List<CreateLinkType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            // Each workspace gets its own copy of the link; a null copy skips that workspace.
            CreateLinkType newCreateLink = (CreateLinkType) CommandsTypeHelper.copyCommand(createLink);
            if (newCreateLink != null) {
                // Both paths are rewritten even when only one held the placeholder, since replace
                // leaves a path without it unchanged.
                newCreateLink.setSourcePath(newCreateLink.getSourcePath().replace("workspace",
                        workspace));
                newCreateLink.setTargetPath(newCreateLink.getTargetPath().replace("workspace",
                        workspace));
                lista.add(newCreateLink);
            }
        }
    }

    /**
     * Genera una copia del rename por cada workspace, reemplazando "workspace" en las rutas por el nombre de cada
     * uno de ellos.
     * @param rename RenameType original.
     * @param lista Lista de RenameType donde añadir el o los rename.
     */
    private void duplicarRenamePorWorkspace(final RenameType rename, final List<RenameType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            // Each workspace gets its own copy of the rename; a null copy skips that workspace.
            RenameType newRenameType = (RenameType) CommandsTypeHelper.copyCommand(rename);
            if (newRenameType != null) {
                // Old and new paths are both rewritten, so a rename inside a workspace stays
                // within that same workspace.
                newRenameType.setPath(newRenameType.getPath().replace("workspace", workspace));
                newRenameType.setNewPath(newRenameType.getNewPath().replace("workspace", workspace));
                lista.add(newRenameType);
            }
        }
    }

    /**
     * Genera una copia del xmlCommand por cada workspace, reemplazando "workspace" en la ruta por el nombre de
     * cada uno de ellos.
     * @param xmlCommand XmlCommandType original.
     * @param lista Lista de XmlCommandTypes donde añadir el o los xmlCommand.
     */
    private void duplicarXmlCommandPorWorkspace(final XmlCommandType xmlCommand, final List<XmlCommandType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            XmlCommandType newXmlCommandType = (XmlCommandType) CommandsTypeHelper.copyCommand(xmlCommand);
            if (newXmlCommandType != null) {
                // The text comes from the original command's file, so each copy starts from the
                // unreplaced placeholder.
                newXmlCommandType.setFile(xmlCommand.getFile().replace("workspace", workspace));
                lista.add(newXmlCommandType);
            }
        }
    }

    /**
     * Genera una copia del zip por cada workspace, reemplazando "workspace" en las rutas por el nombre de cada
     * uno de ellos.
     * @param zip ZipType original.
     * @param lista Lista de ZipType donde añadir el o los zip.
     */
    private void duplicarZipPorWorkspace(final ZipType zip, final List<ZipType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            ZipType newZipType = (ZipType) CommandsTypeHelper.copyCommand(zip);
            if (newZipType != null) {
                // The source and destination paths are both rewritten with the same workspace
                // name.
                newZipType.setPath(newZipType.getPath().replace("workspace", workspace));
                newZipType.setNewPath(newZipType.getNewPath().replace("workspace", workspace));
                lista.add(newZipType);
            }
        }
    }

    /**
     * Genera una copia del createFile por cada workspace, reemplazando "workspace" en la ruta por el nombre de
     * cada uno de ellos.
     * @param createFile CreateFileType original.
     * @param lista Lista de CreateFileTypes donde añadir el o los createFile.
     */
    private void duplicarCreateFilePorWorkspace(final CreateFileType createFile, final List<CreateFileType> lista) {
        for (String workspace : GlobalContextHelper.getWorkspaces()) {
            CreateFileType newCreateFileType = (CreateFileType) CommandsTypeHelper.copyCommand(createFile);
            if (newCreateFileType != null) {
                // Only the path is rewritten; the directory flag is carried over by the copy.
                newCreateFileType.setPath(newCreateFileType.getPath().replace("workspace",
                        workspace));
                lista.add(newCreateFileType);
            }
        }
    }

    /**
     * Filtra las operaciones de Delete en los distintos grupos.
     * @param deletes Lista de operaciones de Delete a filtrar.
     */
    private void filtrarOperacionesDelete(final List<DeleteType> deletes) {

        // The two flags pick the group, checked in this order so a delete with both flags goes
        // only to operacionesadar. Both flags go to operacionesadar, afterDecompress only to
        // operacionesad, afterRenames only to operacionesar, and neither to operaciones. Within
        // each group, a path containing 'workspace' is expanded per workspace instead of being
        // added once.
        for (DeleteType delete : deletes) {
            if (delete.isAfterDecompress() && delete.isAfterRenames()) {
                if (delete.getPath().contains("workspace")) {
                    duplicarDeletePorWorkspace(delete, this.operacionesadar.getDelete());
                } else {
                    this.operacionesadar.getDelete().add(delete);
                }
            } else if (delete.isAfterDecompress()) {
                if (delete.getPath().contains("workspace")) {
                    duplicarDeletePorWorkspace(delete, this.operacionesad.getDelete());
                } else {
                    this.operacionesad.getDelete().add(delete);
                }
            } else if (delete.isAfterRenames()) {
                if (delete.getPath().contains("workspace")) {
                    duplicarDeletePorWorkspace(delete, this.operacionesar.getDelete());
                } else {
                    this.operacionesar.getDelete().add(delete);
                }
            } else {
                if (delete.getPath().contains("workspace")) {
                    duplicarDeletePorWorkspace(delete, this.operaciones.getDelete());
                } else {
                    this.operaciones.getDelete().add(delete);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de Replace en los distintos grupos.
     * @param replaces Lista de operaciones de Replace a filtrar.
     */
    private void filtrarOperacionesReplace(final List<ReplaceOnFileType> replaces) {
        for (ReplaceOnFileType reemplazo : replaces) {
            // The placeholder test is computed once per command; the same four-way split by flags
            // as for deletes follows.
            boolean isWorkspace = reemplazo.getFile().contains("workspace");
            if (reemplazo.isAfterDecompress() && reemplazo.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarReemplazoPorWorkspace(reemplazo, this.operacionesadar.getReplaceOnFile());
                } else {
                    this.operacionesadar.getReplaceOnFile().add(reemplazo);
                }
            } else if (reemplazo.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarReemplazoPorWorkspace(reemplazo, this.operacionesad.getReplaceOnFile());
                } else {
                    this.operacionesad.getReplaceOnFile().add(reemplazo);
                }
            } else if (reemplazo.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarReemplazoPorWorkspace(reemplazo, this.operacionesar.getReplaceOnFile());
                } else {
                    this.operacionesar.getReplaceOnFile().add(reemplazo);
                }
            } else {
                if (isWorkspace) {
                    duplicarReemplazoPorWorkspace(reemplazo, this.operaciones.getReplaceOnFile());
                } else {
                    this.operaciones.getReplaceOnFile().add(reemplazo);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de CreateLink en los distintos grupos.
     * @param createLinks Lista de operaciones de CreateLink a filtrar.
     */
    private void filtrarOperacionesCreateLink(final List<CreateLinkType> createLinks) {
        for (CreateLinkType createLink : createLinks) {
            // A link counts as workspace-bound when either path contains the placeholder, and then
            // both of its paths are rewritten for each workspace.
            boolean isWorkspace = createLink.getSourcePath().contains("workspace")
                    || createLink.getTargetPath().contains("workspace");
            if (createLink.isAfterDecompress() && createLink.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarCreateLinkPorWorkspace(createLink, this.operacionesadar.getCreateLink());
                } else {
                    this.operacionesadar.getCreateLink().add(createLink);
                }
            } else if (createLink.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarCreateLinkPorWorkspace(createLink, this.operacionesad.getCreateLink());
                } else {
                    this.operacionesad.getCreateLink().add(createLink);
                }
            } else if (createLink.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarCreateLinkPorWorkspace(createLink, this.operacionesar.getCreateLink());
                } else {
                    this.operacionesar.getCreateLink().add(createLink);
                }
            } else {
                if (isWorkspace) {
                    duplicarCreateLinkPorWorkspace(createLink, this.operaciones.getCreateLink());
                } else {
                    this.operaciones.getCreateLink().add(createLink);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de Rename en los distintos grupos.
     * @param renames Lista de operaciones de Rename a filtrar.
     */
    private void filtrarOperacionesRename(final List<RenameType> renames) {
        for (RenameType rename : renames) {
            // Renames split on afterDecompress only; afterRenames is ignored. A rename therefore
            // never runs in an after-renames queue, which keeps every rename ahead of the commands
            // waiting for renames in the same phase.
            boolean isWorkspace = rename.getPath().contains("workspace")
                    || rename.getNewPath().contains("workspace");
            if (rename.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarRenamePorWorkspace(rename, this.operacionesad.getRename());
                } else {
                    this.operacionesad.getRename().add(rename);
                }
            } else {
                if (isWorkspace) {
                    duplicarRenamePorWorkspace(rename, this.operaciones.getRename());
                } else {
                    this.operaciones.getRename().add(rename);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de XmlCommand en los distintos grupos.
     * @param xmlCommands Lista de operaciones de XmlCommand a filtrar.
     */
    private void filtrarOperacionesXmlCommand(final List<XmlCommandType> xmlCommands) {
        for (XmlCommandType xmlCommand : xmlCommands) {
            // Workspace expansion for XML commands depends only on the file they edit; the
            // four-way split by flags follows.
            boolean isWorkspace = xmlCommand.getFile().contains("workspace");
            if (xmlCommand.isAfterDecompress() && xmlCommand.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarXmlCommandPorWorkspace(xmlCommand, this.operacionesadar.getXmlCommand());
                } else {
                    this.operacionesadar.getXmlCommand().add(xmlCommand);
                }
            } else if (xmlCommand.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarXmlCommandPorWorkspace(xmlCommand, this.operacionesad.getXmlCommand());
                } else {
                    this.operacionesad.getXmlCommand().add(xmlCommand);
                }
            } else if (xmlCommand.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarXmlCommandPorWorkspace(xmlCommand, this.operacionesar.getXmlCommand());
                } else {
                    this.operacionesar.getXmlCommand().add(xmlCommand);
                }
            } else {
                if (isWorkspace) {
                    duplicarXmlCommandPorWorkspace(xmlCommand, this.operaciones.getXmlCommand());
                } else {
                    this.operaciones.getXmlCommand().add(xmlCommand);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de Zip en los distintos grupos.
     * @param zips Lista de operaciones de Zip a filtrar.
     */
    private void filtrarOperacionesZip(final List<ZipType> zips) {
        for (ZipType zip : zips) {
            // As with links, either the source or the new path containing the placeholder makes
            // the zip workspace-bound.
            boolean isWorkspace = zip.getPath().contains("workspace")
                    || zip.getNewPath().contains("workspace");
            if (zip.isAfterDecompress() && zip.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarZipPorWorkspace(zip, this.operacionesadar.getZip());
                } else {
                    this.operacionesadar.getZip().add(zip);
                }
            } else if (zip.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarZipPorWorkspace(zip, this.operacionesad.getZip());
                } else {
                    this.operacionesad.getZip().add(zip);
                }
            } else if (zip.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarZipPorWorkspace(zip, this.operacionesar.getZip());
                } else {
                    this.operacionesar.getZip().add(zip);
                }
            } else {
                if (isWorkspace) {
                    duplicarZipPorWorkspace(zip, this.operaciones.getZip());
                } else {
                    this.operaciones.getZip().add(zip);
                }
            }
        }
    }

    /**
     * Filtra las operaciones de CreateFile en los distintos grupos.
     * @param createFiles Lista de operaciones de CreateFile a filtrar.
     */
    private void filtrarOperacionesCreateFile(final List<CreateFileType> createFiles) {
        for (CreateFileType createFile : createFiles) {
            // The create-file command follows the same four-way split by flags, keyed on its
            // single path.
            boolean isWorkspace = createFile.getPath().contains("workspace");
            if (createFile.isAfterDecompress() && createFile.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarCreateFilePorWorkspace(createFile, this.operacionesadar.getCreateFile());
                } else {
                    this.operacionesadar.getCreateFile().add(createFile);
                }
            } else if (createFile.isAfterDecompress()) {
                if (isWorkspace) {
                    duplicarCreateFilePorWorkspace(createFile, this.operacionesad.getCreateFile());
                } else {
                    this.operacionesad.getCreateFile().add(createFile);
                }
            } else if (createFile.isAfterRenames()) {
                if (isWorkspace) {
                    duplicarCreateFilePorWorkspace(createFile, this.operacionesar.getCreateFile());
                } else {
                    this.operacionesar.getCreateFile().add(createFile);
                }
            } else {
                if (isWorkspace) {
                    duplicarCreateFilePorWorkspace(createFile, this.operaciones.getCreateFile());
                } else {
                    this.operaciones.getCreateFile().add(createFile);
                }
            }
        }
    }

    /**
     * Filtra la lista de comandos para obtener la lista de operaciones a ejecutar.
     */
    private void filtraOperaciones(final CommandsType comandos) {
        // Each call writes only to its own type's list in the queues, so the order of these calls
        // has no effect on execution order, which ejecutaOperaciones fixes by type.
        filtrarOperacionesDelete(comandos.getDelete());
        filtrarOperacionesReplace(comandos.getReplaceOnFile());
        filtrarOperacionesCreateLink(comandos.getCreateLink());
        filtrarOperacionesRename(comandos.getRename());
        filtrarOperacionesXmlCommand(comandos.getXmlCommand());
        filtrarOperacionesZip(comandos.getZip());
        filtrarOperacionesCreateFile(comandos.getCreateFile());

        for (ExecuteType execute : comandos.getExecute()) {
            // INLINE executes join the both-flags queue and so run at the end of
            // ejecutaOperacionesAD. Any other whenExecute, null included, is handed to the global
            // thread through añadirOperacionFinal and never runs from these queues.
            if (WhenExecuteType.INLINE.equals(execute.getWhenExecute())) {
                this.operacionesadar.getExecute().add(execute);
            } else {
                GlobalContextHelper.getThread().añadirOperacionFinal(execute);
            }
        }

    }

    /**
     * Ejecuta la lista de operaciones filtradas.
     *
     * @param comandos
     *            Comandos a ejecutar.
     * @param rutaFundeWebHome
     *            Ruta de instalacion fundeweb.
     * @param eventListener
     *            EventListener para notificar el progreso.
     * @param executes
     *            Indicador no utilizado.
     */
    private void ejecutaOperaciones(final CommandsType comandos, final String rutaFundeWebHome,
            final EventListener eventListener, final boolean executes) {

        // The INIT event carries the total of all eight lists, so its maximum matches the number
        // of INCREMENT events sent below, one per command. Example: 2 deletes, 1 rename and 1
        // execute give a maximum of 4.
        BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                BarraProgresoEvent.BarraProgresoEventType.INIT, 0, "Ejecutando operaciones", 0,
                comandos.getDelete().size() + comandos.getReplaceOnFile().size() + comandos.getRename().size()
                + comandos.getCreateLink().size() + comandos.getXmlCommand().size()
                + comandos.getExecute().size() + comandos.getZip().size() + comandos.getCreateFile().size());

        // Types run in a fixed order whatever their order in the XML: deletes, replacements,
        // links, renames, XML commands, zips, file creations, then executes. The boolean each run
        // returns is not inspected, so a failing command does not stop the rest and still advances
        // the bar.
        for (DeleteType delete : comandos.getDelete()) {
            new Borrar(delete, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (ReplaceOnFileType reemplazo : comandos.getReplaceOnFile()) {
            new Reemplazar(reemplazo, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (CreateLinkType createLink : comandos.getCreateLink()) {
            new CrearEnlace(createLink, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (RenameType rename : comandos.getRename()) {
            new Renombrar(rename, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (XmlCommandType xmlCommand : comandos.getXmlCommand()) {
            new EjecutarXml(xmlCommand, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (ZipType zip : comandos.getZip()) {
            new EjecutarZip(zip, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (CreateFileType createFile : comandos.getCreateFile()) {
            new EjecutarCreateFile(createFile, rutaFundeWebHome, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        for (ExecuteType execute : comandos.getExecute()) {
            new EjecutarAccion(execute, eventListener).run();
            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
        }
        // The closing event is sent after every command, and also when the queue was empty and
        // INIT announced 0.
        BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);
    }

    /**
     * Comando de renombrado.
     *
     */
    private static class Renombrar extends Command {
        /**
         * Elemento.
         */
        private RenameType rename;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param rename
         *            ElementoRename.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        Renombrar(final RenameType rename, final String rutaFundeWebHome, final EventListener eventListener) {
            this.rename = rename;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // Each raw path is passed to putUsernameIndicator right before it is parsed, and
            // removeUsernameIndicator is called once after both, so each parse runs with the
            // indicator set from that same path.
            GlobalContextHelper.putUsernameIndicator(this.rename.getPath());
            // Paths in the XML are relative to rutaFundeWebHome: with home '/opt/fw', the path
            // 'a/b.txt' becomes '/opt/fw' plus the separator plus the parsed 'a/b.txt'.
            File file = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.rename.getPath()));
            GlobalContextHelper.putUsernameIndicator(this.rename.getNewPath());
            File newfile = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.rename.getNewPath()));
            GlobalContextHelper.removeUsernameIndicator();
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: renombrar [" + file.getName()
                            + "] a [" + newfile.getName() + "].");
            log.log(Level.INFO,
                    "Renombrando fichero/directorio: " + file.getAbsolutePath() + ", a "
                            + newfile.getAbsolutePath() + ".");
            // run returns true in every case, whatever renombrarFicheroDirectorio does with the
            // two paths.
            FicherosUtil.renombrarFicheroDirectorio(file, newfile);
            return true;
        }
    }

    /**
     * Comando de borrado.
     *
     */
    private static class Borrar extends Command {
        /**
         * Elemento.
         */
        private DeleteType delete;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param delete
         *            ElementoDelete.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        Borrar(final DeleteType delete, final String rutaFundeWebHome, final EventListener eventListener) {
            this.delete = delete;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // The indicator is set only while the path is parsed and removed before any
            // file-system work.
            GlobalContextHelper.putUsernameIndicator(this.delete.getPath());
            File file = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.delete.getPath()));
            GlobalContextHelper.removeUsernameIndicator();
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                    "Operación: borrar [" + file.getName() + "]");
            // A missing file is not an error: it is only logged, and run still returns true.
            if (file.exists()) {
                // The kind is read before deleting because, once the entry is gone, isDirectory
                // reports false and a deleted directory would be recreated as a file.
                boolean isDirectory = file.isDirectory();
                log.log(Level.INFO, "Borrando fichero/directorio: " + file.getAbsolutePath());
                FicherosUtil.borrarFicheroDirectorio(file);
                // With recreate set, the entry is deleted and then created again as the same kind
                // of entry through FicherosUtil, with true as the second argument.
                if (this.delete.isRecreate()) {
                    log.log(Level.INFO, "Re-creando fichero/directorio: " + file.getAbsolutePath() + ".");
                    if (isDirectory) {
                        FicherosUtil.crearDirectorio(file, true);
                    } else {
                        FicherosUtil.crearFichero(file, true);
                    }
                }
            } else {
                log.log(Level.INFO, "Borrando fichero/directorio: " + file.getAbsolutePath() + ", no existe.");

            }
            return true;
        }
    }

    /**
     * Comando de reemplazo en fichero.
     *
     */
    private static class Reemplazar extends Command {
        /**
         * Elemento.
         */
        private ReplaceOnFileType reemplazo;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param reemplazo
         *            ElementoReplaceOnFile.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        Reemplazar(final ReplaceOnFileType reemplazo, final String rutaFundeWebHome,
                final EventListener eventListener) {
            this.reemplazo = reemplazo;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // The indicator stays set until the finally block, so it is active during the whole
            // file walk and not only while the path is parsed.
            GlobalContextHelper.putUsernameIndicator(this.reemplazo.getFile());
            // The joined path goes through FicherosUtil.formatearRuta, and the result is used both
            // to split parent and name and to build the expression handed to ReplaceFileFinder.
            String rutaFichero = FicherosUtil.formatearRuta(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.reemplazo.getFile()));

            Path path = null;
            Path pathPadre = null;
            String fileName = null;
            // Paths.get throws InvalidPathException when the string holds characters the file
            // system rejects; the FicherosUtil helpers then split the parent and the name from the
            // text instead.
            try {
                path = Paths.get(rutaFichero);
                pathPadre = path.getParent();
                fileName = path.getFileName().toString();
            } catch (InvalidPathException ipe) {
                pathPadre = FicherosUtil.rutaPadre(rutaFichero);
                fileName = FicherosUtil.nombreFichero(rutaFichero);
            }

            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                    "Operación: reemplazar [" + fileName + "]");

            // The target is located by walking the tree under the parent directory with
            // ReplaceFileFinder. The finder receives the whole path turned into an expression by
            // rutaToRegExp, together with the replacement command, and decides which visited
            // entries to change.
            try {
                ReplaceFileFinder rff = new ReplaceFileFinder(FicherosUtil.rutaToRegExp(rutaFichero), this.reemplazo);
                Files.walkFileTree(pathPadre, rff);
            } catch (IOException e) {
                // An I/O error during the walk is logged and makes run return false; the finally
                // block still removes the indicator.
                log.severe("Error al realizar los reemplazos en el fichero [" + fileName + "]: " + e.getMessage());
                return false;
            } finally {
                GlobalContextHelper.removeUsernameIndicator();
            }
            return true;
        }
    }

    /**
     * Comando de creacion de enlace simbolico.
     *
     */
    private static class CrearEnlace extends Command {
        /**
         * Elemento.
         */
        private CreateLinkType createLink;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param createLink
         *            ElementoCreateLink.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        CrearEnlace(final CreateLinkType createLink, final String rutaFundeWebHome,
                final EventListener eventListener) {
            this.createLink = createLink;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // Unlike the other path commands, the parsed paths are not joined to rutaFundeWebHome
            // here; the home is passed separately to createSymbolicLink.
            GlobalContextHelper.putUsernameIndicator(this.createLink.getSourcePath());
            String srcFile = ParametersUtils.parameterExpressionParser(this.createLink.getSourcePath());
            GlobalContextHelper.putUsernameIndicator(this.createLink.getTargetPath());
            String tgtFile = ParametersUtils.parameterExpressionParser(this.createLink.getTargetPath());
            GlobalContextHelper.removeUsernameIndicator();
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: crear enlace simbolico ["
                            + srcFile + "] a [" + tgtFile + "].");

            // run returns whatever the factory command's execute reports, although
            // ejecutaOperaciones ignores the value.
            return CommandFactory.getInstance()
                    .createSymbolicLink(this.rutaFundeWebHome, srcFile, tgtFile).execute();
        }
    }

    /**
     * Comando de ejecucion.
     *
     */
    private static class EjecutarAccion extends Command {
        /**
         * Elemento.
         */
        private ExecuteType execute;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param execute
         *            ElementoExecute.
         * @param eventListener
         *            EventListener.
         */
        EjecutarAccion(final ExecuteType execute, final EventListener eventListener) {
            this.execute = execute;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                    "Operación: ejecutando [" + this.execute.getAction() + "]");
            // Execute commands carry no path, so nothing is resolved against rutaFundeWebHome and
            // no indicator is set. ExecuteProgramHelper receives the command unchanged, and run
            // returns true.
            ExecuteProgramHelper.execute(this.execute);
            return true;
        }
    }

    /**
     * Comando de ejecucion de un XML.
     *
     */
    private static class EjecutarXml extends Command {
        /**
         * @var Comando XML.
         */
        private XmlCommandType xmlCommand;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param xmlCommand
         *            Comando XML.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        EjecutarXml(final XmlCommandType xmlCommand, final String rutaFundeWebHome,
                final EventListener eventListener) {
            this.xmlCommand = xmlCommand;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            GlobalContextHelper.putUsernameIndicator(this.xmlCommand.getFile());
            String file = ParametersUtils.parameterExpressionParser(this.xmlCommand.getFile());
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                    "Operación: comando XML en [" + file + "].");
            // The parsed path is written back into the command object, which is the same instance
            // held in the queue, so the queued command keeps the resolved path after this run.
            this.xmlCommand.setFile(file);
            XmlCommandHelper.executeXmlCommand(this.xmlCommand, this.rutaFundeWebHome, this.eventListener);
            // The indicator is removed only after executeXmlCommand returns, so it stays set while
            // the XML command runs.
            GlobalContextHelper.removeUsernameIndicator();
            return true;
        }
    }

    /**
     * Comando de ejecucion de un ZIP.
     *
     */
    private static class EjecutarZip extends Command {
        /**
         * @var ZipType.
         */
        private ZipType zip;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param zip
         *            ZipType.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        EjecutarZip(final ZipType zip, final String rutaFundeWebHome, final EventListener eventListener) {
            this.zip = zip;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // Same indicator pattern as Renombrar: set for the source path, parse it, set for the
            // target path, parse it, then remove once.
            GlobalContextHelper.putUsernameIndicator(this.zip.getPath());
            File file = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.zip.getPath()));
            GlobalContextHelper.putUsernameIndicator(this.zip.getNewPath());
            File newfile = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.zip.getNewPath()));
            GlobalContextHelper.removeUsernameIndicator();
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: zip [" + file.getName()
                            + "] a [" + newfile.getName() + "].");
            log.log(Level.INFO,
                    "Zip fichero/directorio: " + file.getAbsolutePath() + ", a " + newfile.getAbsolutePath()
                            + ".");
            // ZipUtil also receives this command's listener; run returns true in every case.
            ZipUtil.zipFicheroDirectorio(file, newfile, eventListener);

            return true;
        }
    }

    /**
     * Comando de ejecucion para crear un fichero/directorio.
     *
     */
    private static class EjecutarCreateFile extends Command {
        /**
         * @var CreateFileType.
         */
        private CreateFileType createFile;

        /**
         * @var Ruta fundeWebHome.
         */
        private String rutaFundeWebHome;

        /**
         * @var EventListener.
         */
        private EventListener eventListener;

        /**
         * Constructor.
         *
         * @param createFile
         *            CreateFileType.
         * @param rutaFundeWebHome
         *            Ruta fundeWebHome.
         * @param eventListener
         *            EventListener.
         */
        EjecutarCreateFile(final CreateFileType createFile, final String rutaFundeWebHome,
                final EventListener eventListener) {
            this.createFile = createFile;
            this.rutaFundeWebHome = rutaFundeWebHome;
            this.eventListener = eventListener;
        }

        /**
         * Ejecuta el comando
         *
         * @return si se ha ejecutado correctamente.
         */
        @Override
        public boolean run() {
            // The path is resolved against rutaFundeWebHome with the indicator set only during
            // parsing.
            GlobalContextHelper.putUsernameIndicator(this.createFile.getPath());
            File file = new File(this.rutaFundeWebHome + File.separatorChar
                    + ParametersUtils.parameterExpressionParser(this.createFile.getPath()));
            GlobalContextHelper.removeUsernameIndicator();
            BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                    "Operación: crear fichero [" + file.getName() + ", directory="
                            + this.createFile.isDirectory() + "].");
            log.log(Level.INFO,
                    "Create fichero/directorio: " + file.getAbsolutePath() + ", directory "
                            + this.createFile.isDirectory() + ".");
            // The directory flag from the XML decides the kind of entry; both helpers get true as
            // the second argument, the same value Borrar passes when it recreates an entry.
            if (this.createFile.isDirectory()) {
                FicherosUtil.crearDirectorio(file, true);
            } else {
                FicherosUtil.crearFichero(file, true);
            }

            return true;
        }
    }

    /**
     * Obtiene el contexto de la aplicacion.
     *
     * @return el contexto JAXB para trabajar con XML.
     */
    private JAXBContext getJaxbContext() {
        JAXBContext jaxbContext = null;
        try {
            // The context is built from the package that holds CommandsType, so JAXB loads the
            // classes registered for that package rather than a single root class.
            jaxbContext = JAXBContext.newInstance(CommandsType.class.getPackage().getName());
        } catch (JAXBException e) {
            // On failure the user sees an error dialog and the method returns null.
            ControladorVisual.getInstance().mostrarMensajeDialogoError("Error",
                    "Error obteniendo contexto de instalacion.");
        }
        return jaxbContext;
    }

    /**
     * Lee los comandos del fichero.
     *
     * @param fichero
     *            Fichero XML con los comandos.
     *
     * @return Estructura con los comandos leidos, vacia si no se pueden leer.
     */
    private CommandsType leeComandos(final File fichero) {
        // Starts empty so a read failure returns a structure with empty lists instead of null,
        // which the callers iterate without checks.
        CommandsType comandos = new CommandsType();
        try {
            // The context is requested anew on each read.
            Unmarshaller unmarshaller = getJaxbContext().createUnmarshaller();
            // unmarshal returns Object; the cast expects the root to come back wrapped in a
            // JAXBElement, and getValue then yields the CommandsType inside.
            @SuppressWarnings("unchecked")
            JAXBElement<CommandsType> elemento = (JAXBElement<CommandsType>) unmarshaller.unmarshal(fichero);
            comandos = elemento.getValue();
        } catch (JAXBException e) {
            // Parse errors are shown in a dialog that names the directory holding the file, and
            // the method returns no commands.
            ControladorVisual.getInstance().mostrarMensajeDialogoError("Error",
                    "Error leyendo comandos de la ruta: " + fichero.getParent() + ". Causa: " + e.getMessage());
        }
        return comandos;
    }
}

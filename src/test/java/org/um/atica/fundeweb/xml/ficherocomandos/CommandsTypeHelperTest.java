/*
 * Checks that CommandsTypeHelper.addCommands appends each of the eight command lists of the source
 * CommandsType onto the target, and that a null source changes nothing.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommandsTypeHelperTest {

    @Test
    public void addCommandsAñadeCadaListaYAceptaNulo() {
        CommandsType comandos = new CommandsType();
        comandos.getDelete().add(new DeleteType());
        CommandsType añadidos = new CommandsType();
        DeleteType delete = new DeleteType();
        añadidos.getDelete().add(delete);
        añadidos.getRename().add(new RenameType());
        añadidos.getReplaceOnFile().add(new ReplaceOnFileType());
        añadidos.getCreateLink().add(new CreateLinkType());
        añadidos.getExecute().add(new ExecuteType());
        añadidos.getXmlCommand().add(new XmlCommandType());
        añadidos.getZip().add(new ZipType());
        añadidos.getCreateFile().add(new CreateFileType());

        // The target already has one delete, so the expected sizes are 2 for delete and 1 for
        // every other list, both after this call and after the null call.
        CommandsTypeHelper.addCommands(comandos, añadidos);
        CommandsTypeHelper.addCommands(comandos, null);

        List<Integer> tamaños = Arrays.asList(comandos.getDelete().size(), comandos.getRename().size(),
                comandos.getReplaceOnFile().size(), comandos.getCreateLink().size(), comandos.getExecute().size(),
                comandos.getXmlCommand().size(), comandos.getZip().size(), comandos.getCreateFile().size());
        assertEquals(Arrays.asList(2, 1, 1, 1, 1, 1, 1, 1), tamaños);
        // The appended object is the source's own instance, placed after the delete that was
        // already there.
        assertSame(delete, comandos.getDelete().get(1));
    }
}

/*
 * Registry that JAXB uses to create the bound command types. Each create method returns a new
 * empty instance with no field set, and createCommands wraps a CommandsType as the root element
 * named commands. The only state is the constant QName below.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name with an empty namespace URI and local name commands, used as the root element
     * tag.
     */
    private static final QName COMMANDS_QNAME = new QName("", "commands");

    public ObjectFactory() {
    }

    public CommandsType createCommandsType() {
        return new CommandsType();
    }

    public ZipType createZipType() {
        return new ZipType();
    }
    
    public AddAttributeType createAddAttributeType() {
        return new AddAttributeType();
    }

    public ExecuteType createExecuteType() {
        return new ExecuteType();
    }

    public XmlCommandType createXmlCommandType() {
        return new XmlCommandType();
    }

    public AddElementType createAddElementType() {
        return new AddElementType();
    }

    public ReplaceOnFileType createReplaceOnFileType() {
        return new ReplaceOnFileType();
    }

    public DeleteElementType createDeleteElementType() {
        return new DeleteElementType();
    }

    public DeleteAttributeType createDeleteAttributeType() {
        return new DeleteAttributeType();
    }

    public ModifyAttributeType createModifyAttributeType() {
        return new ModifyAttributeType();
    }

    public DeleteType createDeleteType() {
        return new DeleteType();
    }

    public TextOrRegexpType createTextOrRegexpType() {
        return new TextOrRegexpType();
    }

    public RenameType createRenameType() {
        return new RenameType();
    }

    public CreateLinkType createCreateLinkType() {
        return new CreateLinkType();
    }

    public ReplaceElementType createReplaceElementType() {
        return new ReplaceElementType();
    }

    public CreateFileType createCreateFileType() {
        return new CreateFileType();
    }

    /**
     * Wraps value in a JAXBElement with declared type CommandsType and a null scope, marking it as
     * a global element. Marshalling then writes it as a top-level commands element, and the same
     * value object is kept inside the wrapper.
     */
    @XmlElementDecl(namespace = "", name = "commands")
    public JAXBElement<CommandsType> createCommands(CommandsType value) {
        return new JAXBElement<CommandsType>(COMMANDS_QNAME, CommandsType.class, null, value);
    }

}

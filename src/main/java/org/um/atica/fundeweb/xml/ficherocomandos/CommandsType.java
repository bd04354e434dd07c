package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly, so the getters and their lazy creation of lists are
 * bypassed during unmarshalling and marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandsType", propOrder = { "delete", "rename", "replaceOnFile", "createLink", "execute",
        "xmlCommand", "zip", "createFile" })
public class CommandsType {

    // Each list stays null until its getter is first called or JAXB finds a matching element. Code
    // that reads the fields directly must therefore handle null.
    protected List<DeleteType> delete;

    protected List<RenameType> rename;

    // The element names in the XML use hyphens. Without the explicit name, JAXB would expect an
    // element named "replaceOnFile".
    @XmlElement(name = "replace-on-file")
    protected List<ReplaceOnFileType> replaceOnFile;

    @XmlElement(name = "create-link")
    protected List<CreateLinkType> createLink;

    protected List<ExecuteType> execute;

    @XmlElement(name = "xml-command")
    protected List<XmlCommandType> xmlCommand;

    @XmlElement(name = "zip")
    protected List<ZipType> zip;

    @XmlElement(name = "create-file")
    protected List<CreateFileType> createFile;

    /**
     * Gets the value of the delete property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the delete property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDelete().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DeleteType }
     * 
     * 
     */
    public List<DeleteType> getDelete() {
        // A missing group is created as an empty list, so callers never receive null. The empty
        // list is then marshalled as no elements at all.
        if (delete == null) {
            delete = new ArrayList<DeleteType>();
        }
        return delete;
    }

    /**
     * Gets the value of the rename property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the rename property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRename().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RenameType }
     * 
     * 
     */
    public List<RenameType> getRename() {
        if (rename == null) {
            rename = new ArrayList<RenameType>();
        }
        return rename;
    }

    /**
     * Gets the value of the replaceOnFile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the replaceOnFile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getReplaceOnFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReplaceOnFileType }
     * 
     * 
     */
    public List<ReplaceOnFileType> getReplaceOnFile() {
        if (replaceOnFile == null) {
            replaceOnFile = new ArrayList<ReplaceOnFileType>();
        }
        return replaceOnFile;
    }

    /**
     * Gets the value of the createLink property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the createLink property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCreateLink().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CreateLinkType }
     * 
     * 
     */
    public List<CreateLinkType> getCreateLink() {
        if (createLink == null) {
            createLink = new ArrayList<CreateLinkType>();
        }
        return createLink;
    }

    /**
     * Gets the value of the execute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the execute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExecute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExecuteType }
     * 
     * 
     */
    public List<ExecuteType> getExecute() {
        if (execute == null) {
            execute = new ArrayList<ExecuteType>();
        }
        return execute;
    }

    /**
     * Gets the value of the xmlCommand property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the xmlCommand property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getXmlCommand().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XmlCommandType }
     * 
     * 
     */
    public List<XmlCommandType> getXmlCommand() {
        if (xmlCommand == null) {
            xmlCommand = new ArrayList<XmlCommandType>();
        }
        return xmlCommand;
    }

    // This getter follows the same live-list rule as the others: adding to the returned list
    // changes this object, which is why no setter exists.
    public List<ZipType> getZip() {
        if (zip == null) {
            zip = new ArrayList<ZipType>();
        }
        return zip;
    }

    // This getter also returns the live list, so appending to it is the only way to add
    // create-file commands.
    public List<CreateFileType> getCreateFile() {
        if (createFile == null) {
            createFile = new ArrayList<CreateFileType>();
        }
        return createFile;
    }

}

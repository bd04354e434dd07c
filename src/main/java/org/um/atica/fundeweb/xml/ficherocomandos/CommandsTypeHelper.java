/*
 * Builds field-by-field copies of the command objects that a commands document holds, and merges
 * the command lists of one CommandsType into another. copyCommand is the public entry point: it
 * picks a private copier by the runtime class of its argument, and each copier creates a new
 * instance and sets every field it handles from a fresh String or Boolean built from the source
 * getters. The replace-on-file and xml-command copiers also copy their nested parts through the
 * smaller copiers above them. addCommands works on the live lists returned by the CommandsType
 * getters. All methods are static and keep no state.
 */
package org.um.atica.fundeweb.xml.ficherocomandos;

public class CommandsTypeHelper {

    /**
     * Returns null for a null input, so nested optional parts such as a missing search stay null
     * in the copy.
     */
    private static TextOrRegexpType copyTextOrRegexpType(TextOrRegexpType textOrRegexp) {
        if (textOrRegexp == null) {
            return null;
        }

        TextOrRegexpType newTextOrRegexp = new TextOrRegexpType();
        // Every String copied with new String(...) in these helpers must be non-null in the
        // source, because the String copy constructor throws NullPointerException on null.
        newTextOrRegexp.setValue(new String(textOrRegexp.getValue()));
        newTextOrRegexp.setRegexp(new Boolean(textOrRegexp.isRegexp()));
        return newTextOrRegexp;
    }

    private static AddElementType copyAddElementType(AddElementType addElement) {
        if (addElement == null) {
            return null;
        }

        AddElementType newAddElement = new AddElementType();
        newAddElement.setAfter(new String(addElement.getAfter()));
        newAddElement.setBefore(new String(addElement.getBefore()));
        // Boolean flags are read through the source getter and wrapped again, so the copy always
        // holds an explicit Boolean object for the flag.
        newAddElement.setOverride(new Boolean(addElement.isOverride()));
        newAddElement.setOverrideXpath(new String(addElement.getOverrideXpath()));
        newAddElement.setParentXpath(new String(addElement.getParentXpath()));
        newAddElement.setValue(new String(addElement.getValue()));
        return newAddElement;
    }

    private static AddAttributeType copyAddAttributeType(AddAttributeType addAttribute) {
        if (addAttribute == null) {
            return null;
        }

        AddAttributeType newAddAttribute = new AddAttributeType();
        // Of the fields copied here, only ignoreIfExist is a flag; the attribute name, value and
        // xpath strings all need values in the source.
        newAddAttribute.setIgnoreIfExist(new Boolean(addAttribute.isIgnoreIfExist()));
        newAddAttribute.setAttributeName(new String(addAttribute.getAttributeName()));
        newAddAttribute.setAttributeValue(new String(addAttribute.getAttributeValue()));
        newAddAttribute.setXpath(new String(addAttribute.getXpath()));
        return newAddAttribute;
    }

    private static DeleteAttributeType copyDeleteAttributeType(DeleteAttributeType deleteAttribute) {
        if (deleteAttribute == null) {
            return null;
        }

        DeleteAttributeType newDeleteAttribute = new DeleteAttributeType();
        newDeleteAttribute.setAttributeName(new String(deleteAttribute.getAttributeName()));
        newDeleteAttribute.setXpath(new String(deleteAttribute.getXpath()));
        return newDeleteAttribute;
    }

    private static DeleteElementType copyDeleteElementType(DeleteElementType deleteElement) {
        if (deleteElement == null) {
            return null;
        }

        DeleteElementType newDeleteElement = new DeleteElementType();
        newDeleteElement.setXpath(new String(deleteElement.getXpath()));
        return newDeleteElement;
    }

    private static ModifyAttributeType copyModifyAttributeType(ModifyAttributeType modifyAttribute) {
        if (modifyAttribute == null) {
            return null;
        }

        ModifyAttributeType newModifyAttribute = new ModifyAttributeType();
        // createIfNoExist is the only flag, so the copy has four fields set, matching the four
        // getters read.
        newModifyAttribute.setCreateIfNoExist(new Boolean(modifyAttribute.isCreateIfNoExist()));
        newModifyAttribute.setAttributeName(new String(modifyAttribute.getAttributeName()));
        newModifyAttribute.setAttributeValue(new String(modifyAttribute.getAttributeValue()));
        newModifyAttribute.setXpath(new String(modifyAttribute.getXpath()));
        return newModifyAttribute;
    }

    private static ReplaceElementType copyReplaceElementType(ReplaceElementType replaceElement) {
        if (replaceElement == null) {
            return null;
        }

        ReplaceElementType newReplaceElement = new ReplaceElementType();
        newReplaceElement.setCreateIfNoExist(new Boolean(replaceElement.isCreateIfNoExist()));
        newReplaceElement.setValue(new String(replaceElement.getValue()));
        newReplaceElement.setXpath(new String(replaceElement.getXpath()));
        return newReplaceElement;
    }

    private static CreateLinkType copyCreateLinkType(CreateLinkType create) {
        if (create == null) {
            return null;
        }

        CreateLinkType newCreate = new CreateLinkType();
        // afterDecompress and afterRenames are copied for links just as for the other file
        // commands, so the copy keeps its place in the run order those flags choose.
        newCreate.setAfterDecompress(new Boolean(create.isAfterDecompress()));
        newCreate.setAfterRenames(new Boolean(create.isAfterRenames()));
        newCreate.setSourcePath(new String(create.getSourcePath()));
        newCreate.setTargetPath(new String(create.getTargetPath()));
        return newCreate;
    }

    private static DeleteType copyDeleteType(DeleteType delete) {
        if (delete == null) {
            return null;
        }

        DeleteType newDelete = new DeleteType();
        newDelete.setAfterDecompress(new Boolean(delete.isAfterDecompress()));
        newDelete.setAfterRenames(new Boolean(delete.isAfterRenames()));
        newDelete.setPath(new String(delete.getPath()));
        newDelete.setRecreate(new Boolean(delete.isRecreate()));
        return newDelete;
    }

    private static ExecuteType copyExecuteType(ExecuteType execute) {
        if (execute == null) {
            return null;
        }

        ExecuteType newExecute = new ExecuteType();
        // action and whenExecute are rebuilt by passing each source value() through fromValue, so
        // both must be set in the source; only these three fields are carried over.
        newExecute.setAction(ExecuteActionsType.fromValue(execute.getAction().value()));
        newExecute.setWait(new Boolean(execute.isWait()));
        newExecute.setWhenExecute(WhenExecuteType.fromValue(execute.getWhenExecute().value()));
        return newExecute;
    }

    private static RenameType copyRenameType(RenameType rename) {
        if (rename == null) {
            return null;
        }

        RenameType newRename = new RenameType();
        // Rename copies afterDecompress but has no afterRenames call, so the copy has three fields
        // set.
        newRename.setAfterDecompress(new Boolean(rename.isAfterDecompress()));
        newRename.setNewPath(new String(rename.getNewPath()));
        newRename.setPath(new String(rename.getPath()));
        return newRename;
    }

    private static ReplaceOnFileType copyReplaceOnFileType(ReplaceOnFileType replace) {
        if (replace == null) {
            return null;
        }

        ReplaceOnFileType newReplace = new ReplaceOnFileType();
        newReplace.setAfterDecompress(new Boolean(replace.isAfterDecompress()));
        newReplace.setAfterRenames(new Boolean(replace.isAfterRenames()));
        newReplace.setFile(new String(replace.getFile()));
        // Each entry is copied on its own and added to the copy's own list, taken from its getter,
        // so the two lists share no TextOrRegexpType objects.
        for (TextOrRegexpType textOrRegexp : replace.getIgnoreIfContainsText()) {
            newReplace.getIgnoreIfContainsText().add(copyTextOrRegexpType(textOrRegexp));
        }
        // ignoreIfContains is the one string in this copier that may be null: it is copied only
        // when present, and a null stays null.
        String ignoreIfContains = replace.getIgnoreIfContains();
        if (ignoreIfContains != null) {
            ignoreIfContains = new String(ignoreIfContains);
        }
        newReplace.setIgnoreIfContains(ignoreIfContains);
        // matches is rebuilt from its value() through fromValue and must be set in the source.
        newReplace.setMatches(MatchesType.fromValue(replace.getMatches().value()));
        newReplace.setReplace(new String(replace.getReplace()));
        // search goes through copyTextOrRegexpType, so a missing search gives a null search in the
        // copy instead of an exception.
        newReplace.setSearch(copyTextOrRegexpType(replace.getSearch()));
        return newReplace;
    }

    private static XmlCommandType copyXmlCommandType(XmlCommandType xml) {
        if (xml == null) {
            return null;
        }

        XmlCommandType newXml = new XmlCommandType();
        // Only the first non-null child, checked in the order addAttribute, addElement,
        // deleteAttribute, deleteElement, modifyAttribute, replaceElement, is copied. For example,
        // a source with both deleteElement and replaceElement set yields a copy with only
        // deleteElement, and a source with none gives a copy with just the fields below.
        if (xml.getAddAttribute() != null) {
            newXml.setAddAttribute(copyAddAttributeType(xml.getAddAttribute()));
        } else if (xml.getAddElement() != null) {
            newXml.setAddElement(copyAddElementType(xml.getAddElement()));
        } else if (xml.getDeleteAttribute() != null) {
            newXml.setDeleteAttribute(copyDeleteAttributeType(xml.getDeleteAttribute()));
        } else if (xml.getDeleteElement() != null) {
            newXml.setDeleteElement(copyDeleteElementType(xml.getDeleteElement()));
        } else if (xml.getModifyAttribute() != null) {
            newXml.setModifyAttribute(copyModifyAttributeType(xml.getModifyAttribute()));
        } else if (xml.getReplaceElement() != null) {
            newXml.setReplaceElement(copyReplaceElementType(xml.getReplaceElement()));
        }
        // These shared fields are copied whichever branch above ran, so file must always be
        // non-null.
        newXml.setAfterDecompress(new Boolean(xml.isAfterDecompress()));
        newXml.setAfterRenames(new Boolean(xml.isAfterRenames()));
        newXml.setFile(new String(xml.getFile()));
        return newXml;
    }

    private static ZipType copyZipType(ZipType zip) {
        if (zip == null) {
            return null;
        }

        ZipType newZip = new ZipType();
        newZip.setAfterRenames(new Boolean(zip.isAfterRenames()));
        newZip.setAfterDecompress(new Boolean(zip.isAfterDecompress()));
        newZip.setNewPath(new String(zip.getNewPath()));
        newZip.setPath(new String(zip.getPath()));
        return newZip;
    }

    private static CreateFileType copyCreateFileType(CreateFileType createFile) {
        if (createFile == null) {
            return null;
        }

        CreateFileType newCreateFile = new CreateFileType();
        // isAfterRenames, isAfterDecompress and isDirectory return false when the attribute is
        // unset, so an unset flag in the source becomes an explicit Boolean false in the copy.
        newCreateFile.setAfterRenames(new Boolean(createFile.isAfterRenames()));
        newCreateFile.setAfterDecompress(new Boolean(createFile.isAfterDecompress()));
        newCreateFile.setDirectory(new Boolean(createFile.isDirectory()));
        newCreateFile.setPath(new String(createFile.getPath()));
        return newCreateFile;
    }

    /**
     * Dispatches on runtime class and returns an Object the caller must cast. It returns null both
     * for a null argument and for any object that is not one of the eight listed command types, so
     * callers cannot tell those cases apart from the result.
     */
    public static Object copyCommand(Object command) {
        if (command == null) {
            return null;
        }
        if (command instanceof CreateLinkType) {
            return copyCreateLinkType((CreateLinkType) command);
        } else if (command instanceof DeleteType) {
            return copyDeleteType((DeleteType) command);
        } else if (command instanceof ExecuteType) {
            return copyExecuteType((ExecuteType) command);
        } else if (command instanceof RenameType) {
            return copyRenameType((RenameType) command);
        } else if (command instanceof ReplaceOnFileType) {
            return copyReplaceOnFileType((ReplaceOnFileType) command);
        } else if (command instanceof XmlCommandType) {
            return copyXmlCommandType((XmlCommandType) command);
        } else if (command instanceof ZipType) {
            return copyZipType((ZipType) command);
        } else if (command instanceof CreateFileType) {
            return copyCreateFileType((CreateFileType) command);
        }
        return null;
    }

    /**
     * Appends each list of added onto the matching list of commands, in the order written below.
     * addAll adds the same element objects, not copies, so later changes to an element show up in
     * both. Nothing happens when commands is null. Because the getters create lists on demand, all
     * eight lists of commands are non-null afterwards.
     */
    public static void addCommands(CommandsType commands, CommandsType added) {
        if (commands != null) {
            if (added == null) {
                // An empty instance stands in for a null added, so the addAll calls below run
                // without null checks and append nothing.
                added = new CommandsType();
            }
            commands.getReplaceOnFile().addAll(added.getReplaceOnFile());
            commands.getDelete().addAll(added.getDelete());
            commands.getRename().addAll(added.getRename());
            commands.getCreateLink().addAll(added.getCreateLink());
            commands.getExecute().addAll(added.getExecute());
            commands.getXmlCommand().addAll(added.getXmlCommand());
            commands.getZip().addAll(added.getZip());
            commands.getCreateFile().addAll(added.getCreateFile());
        }
    }
}

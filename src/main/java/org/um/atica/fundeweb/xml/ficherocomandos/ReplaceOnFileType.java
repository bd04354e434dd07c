package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Comando de reemplazo de texto en los ficheros que casan con file (admite '*' y '?' en el nombre).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replaceOnFile", propOrder = { "search", "replace", "ignoreIfContainsText" })
public class ReplaceOnFileType {

    // propOrder fixes the order of search, replace and ignore-if-contains-text in marshalled
    // output and in the generated schema.
    @XmlElement(required = true)
    protected TextOrRegexpType search;

    // In the test, searching "uno" and replacing with "dos" turns a file containing "uno" into
    // "dos".
    @XmlElement(required = true)
    protected String replace;

    // There is no setter. Entries are added through the live list returned by the getter.
    @XmlElement(name = "ignore-if-contains-text")
    protected List<TextOrRegexpType> ignoreIfContainsText;

    // This is a file name pattern relative to the home. '*' and '?' in the name can match several
    // files.
    @XmlAttribute(name = "file", required = true)
    protected String file;

    @XmlAttribute(name = "matches")
    protected MatchesType matches;

    // This is a separate attribute from the ignore-if-contains-text elements. Unlike them it has
    // no default, and the getter returns null when it is absent.
    @XmlAttribute(name = "ignore-if-contains")
    protected String ignoreIfContains;

    @XmlAttribute(name = "after-renames")
    protected Boolean afterRenames;

    @XmlAttribute(name = "after-decompress")
    protected Boolean afterDecompress;

    public TextOrRegexpType getSearch() {
        return search;
    }

    public void setSearch(TextOrRegexpType value) {
        this.search = value;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String value) {
        this.replace = value;
    }

    /**
     * Gets the value of the ignoreIfContainsText property: the live list, created empty when
     * unset.
     */
    public List<TextOrRegexpType> getIgnoreIfContainsText() {
        // The list is created lazily, so the getter never returns null. The field itself stays
        // null until the first call, and later changes to the returned list are kept.
        if (ignoreIfContainsText == null) {
            ignoreIfContainsText = new ArrayList<TextOrRegexpType>();
        }
        return ignoreIfContainsText;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
    }

    /**
     * Gets the value of the matches property, ALL when unset.
     */
    public MatchesType getMatches() {
        // With the ALL default, every occurrence is replaced unless matches="first" is given.
        return matches == null ? MatchesType.ALL : matches;
    }

    public void setMatches(MatchesType value) {
        this.matches = value;
    }

    public String getIgnoreIfContains() {
        return ignoreIfContains;
    }

    public void setIgnoreIfContains(String value) {
        this.ignoreIfContains = value;
    }

    /**
     * Gets the value of the afterRenames property, false when unset.
     */
    public boolean isAfterRenames() {
        return afterRenames != null && afterRenames;
    }

    public void setAfterRenames(Boolean value) {
        this.afterRenames = value;
    }

    /**
     * Gets the value of the afterDecompress property, false when unset.
     */
    public boolean isAfterDecompress() {
        return afterDecompress != null && afterDecompress;
    }

    public void setAfterDecompress(Boolean value) {
        this.afterDecompress = value;
    }

}

package t.tc.mtm.slky.cegcp.inappui;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.ContentReference;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.json.DupDetector;

/**
 * Context stack for parsing. Each level keeps one child that is reset and reused, so a child is
 * valid only until its parent opens the next container.
 */
public final class ParserContext extends JsonStreamContext {
    public Object currentValue;
    public DupDetector dupDetector;
    public int lineNr;
    public int colNr;

    public String currentName;
    public final ParserContext parent;
    public ParserContext child;

    /*
    /**********************************************************************
    /* Instance construction
    /**********************************************************************
     */

    public ParserContext(ParserContext parent, int nestingDepth,
                         DupDetector dups, int type, int lineNr0, int colNr0) {
        // index starts at -1 so that the first entry advances it to 0.
        this.parent = parent;
        dupDetector = dups;
        this._type = type;
        lineNr = lineNr0;
        colNr = colNr0;
        _index = -1;
        this._nestingDepth = nestingDepth;
    }

    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    public static ParserContext createRootContext(DupDetector dups) {
        return new ParserContext(null, 0, dups, 0, 1, 0);
    }

    /*
    /**********************************************************************
    /* JsonStreamContext impl
    /**********************************************************************
     */

    @Override
    public String getCurrentName() {
        return currentName;
    }

    public final void checkDuplicate(DupDetector dups, String name) throws JsonProcessingException {
        if (dups.isDup(name)) {
            Object source = dups.getSource();
            // The parser is attached to the exception only when the detector's source is a
            // JsonParser; otherwise it is null.
            throw new JsonParseException((source instanceof JsonParser) ? ((JsonParser) source) : null,
                    "Duplicate field '" + name + "'");
        }
    }

    /**
     * Clears the current value of this context.
     *
     * @return Parent context to use next (parent of this context)
     */
    public ParserContext clearAndGetParent() {
        // Returns null at the root.
        currentValue = null;
        return parent;
    }

    /**
     * Returns a child context of type 1, reusing the existing child if there is one.
     *
     * @param lineNr
     * @param colNr
     */
    public ParserContext createChildArrayContext(int lineNr, int colNr) {
        // The child's duplicate detector is created once, together with the child, and reset
        // clears it on each reuse.
        ParserContext ctxt = child;

        if (ctxt == null) {
            child = ctxt = new ParserContext(this,
                    this._nestingDepth + 1,
                    (dupDetector == null) ? null : dupDetector.child(),
                    1, lineNr, colNr);
        } else {
            ctxt.reset(1, lineNr, colNr);
        }

        return ctxt;
    }

    /**
     * Returns a child context of type 2, reusing the existing child if there is one.
     *
     * @param lineNr
     * @param colNr
     */
    public ParserContext createChildObjectContext(int lineNr, int colNr) {
        ParserContext parserContext = child;
        if (parserContext != null) {
            parserContext.reset(2, lineNr, colNr);
            return parserContext;
        }
        parserContext = new ParserContext(this,
                this._nestingDepth + 1,
                (dupDetector == null) ? null : dupDetector.child(),
                2, lineNr, colNr);
        child = parserContext;
        return parserContext;
    }

    /**
     * Advances the entry index of this context.
     *
     * @return True, if a comma is needed before the new entry; false if not
     */
    public boolean shouldWriteComma() {
        // Every call counts one entry, even when it returns false. In an array the first call
        // gives index 0 and false, the second index 1 and true. Type 0 never gets a comma.
        int ix = ++_index;
        // But first: first entry in Object/Array does not need comma:
        if ((_type == 0) || (ix <= 0)) {
            return false;
        }
        return true;
    }

    public ParserContext getParent() {
        return parent;
    }

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    public void reset(int type, int lineNr0, int colNr0) {
        this._type = type;
        _index = -1;
        lineNr = lineNr0;
        colNr = colNr0;
        currentName = null;
        currentValue = null;
        if (dupDetector != null) {
            dupDetector.reset();
        }
    }

    public void setCurrentName(String name) throws JsonProcessingException {
        // The name is stored before the duplicate check, so it stays set even when the check
        // throws.
        currentName = name;
        if (dupDetector != null) {
            checkDuplicate(dupDetector, name);
        }
    }

    /**
     * Method for accessing start location of this context.
     *
     * @param srcRef
     */
    public JsonLocation getStartLocation(ContentReference srcRef) {
        // The character offset is not tracked here; -1 marks it as unknown.
        long totalChars = -1L;
        return new JsonLocation(srcRef, totalChars, lineNr,
                colNr);
    }
}

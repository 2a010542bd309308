package t.tc.mtm.slky.cegcp.inappui;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.jr.ob.JSON;
import com.fasterxml.jackson.jr.ob.JSONObjectException;

import java.io.IOException;
import java.util.Map;

/**
 * Object that contains access to per-operation buffers, as well
 * as reference to the configuration and bindings used.
 */
public class JsonReadContext
{
    public final int depth;
    
    public final OperationContext operationContext;

    /**
     * Low-level streaming parser for input being handled.
     */
    public final JsonParser parser;

    /*
    /**********************************************************
    /* Buffers for local variables
    /**********************************************************
     */
    
    /**
     * Temporary object array for scratch usage.
     */
    public final Object[] scratch;

    /*
    /**********************************************************
    /* Other configuration
    /**********************************************************
     */
    
    /**
     * Effective configuration settings in use.
     */
    public final ReadConfiguration configuration;

    /*
    /**********************************************************
    /* Access to registered object bindings
    /**********************************************************
     */
    
    public final ValueBindings bindings;

    /*
    /**********************************************************
    /* Pending state
    /**********************************************************
     */

    public ValueBuffer pendingValue;
    
    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    /**
     * Constructor for base context instance
     */
    public JsonReadContext(ReadConfiguration conf,
            ValueBindings bindings)
    {
        depth = 0;
        operationContext = null;
        configuration = conf;
        this.bindings = bindings;
        parser = null;
        scratch = null;
    }

    /**
     * Constructor for per-operation context instance
     */
    public JsonReadContext(JsonReadContext base, int depth,
            OperationContext opContext,
            ValueBuffer valueBuffer,
            JsonParser parser)
    {
        this.depth = depth;
        operationContext = opContext.forReadContext(this, depth);
        configuration = base.configuration.forOperation(depth);
        bindings = base.bindings.forOperation(depth);
        this.parser = parser;
        scratch = new Object[1];
    }

    /*
    /**********************************************************
    /* Public API, configuration
    /**********************************************************
     */

    public boolean readsJsonArraysAsJavaArrays() {
        return JSON.Feature.READ_JSON_ARRAYS_AS_JAVA_ARRAYS.isEnabled(depth);
    }
    
    /*
    /**********************************************************
    /* Common JSON reading methods
    /**********************************************************
     */
    
    /**
     * Allocates a fresh per-operation instance; only the base type
     * may use this generic implementation, sub-classes must override it.
     */
    public JsonReadContext perOperationInstance(
        int depth, OperationContext opCtxt,
        ValueBuffer valueBuffer, JsonParser p) {
        if (this.getClass() != JsonReadContext.class) { // sanity check; only base type has generic instance
            throw new IllegalStateException("Sub-classes MUST override perOperationInstance(...)");
        }
        return new JsonReadContext(this, depth, opCtxt, valueBuffer, p);
    }

    public Map<String, Object> readMap() throws IOException
    {
        JsonToken t = parser.currentToken();
        if (t == JsonToken.VALUE_NULL) {
            return null;
        }
        if (t != JsonToken.START_OBJECT) {
            throw JSONObjectException.from(parser, "Can not read a Map: expect to see START_OBJECT ('{'), instead got: "
                    +TokenDescriber.describe(parser));
        }
        
        return MapReaders.DEFAULT.read(this, parser, bindings);
    }
}

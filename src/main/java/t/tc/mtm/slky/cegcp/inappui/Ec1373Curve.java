/*
 * Fixes a ParameterSet to the arguments 1373, 14, 32, 32 and 32.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class Ec1373Curve extends ParameterSet {

    public Ec1373Curve() {
        super(1373, 14, 32, 32, 32);
    }

}

/*
 * Checks that an Integer is at least a configured minimum; initialize must run first to set the
 * minimum and the message.
 */
package t.tc.mtm.slky.cegcp.inappui;

public  class MinValueValidator implements Validator2<RangeAnnotation, Integer>{

    public long minValue;
    public String message;

    @Override
    public void initialize(String field, RangeAnnotation constraint) {
        message = ErrorMessages.buildMessage(constraint, field);
        minValue = constraint.value();
    }

    @Override
    public boolean isValid(Integer value) {
        // A null value passes, so the absence of a value is left to other checks.
        if (value == null){
            return true;
        }

        // A minimum at or above Integer.MAX_VALUE rejects every non-null value.
        if(minValue >= Integer.MAX_VALUE){
            return false;
        }

        // A minimum below Integer.MIN_VALUE makes parseInt throw NumberFormatException. For a
        // minimum of 5, the value 3 fails and the value 5 passes.
        int intVal = Integer.parseInt(minValue+"");
        int result = value.compareTo(intVal);

        if(result < 0){
            return false;
        }
        return true;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

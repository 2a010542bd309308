/*
 * Hands out integer ids that all share one parity, so an odd generator and an even generator never
 * collide. Each allocation returns the current id and advances it by two.
 */
package t.tc.mtm.slky.cegcp.inappui;

/**
 * Allocates ids of one parity, stepping by two.
 */
public class IdGenerator {
  public int nextId;
  public int generatorId;

  public IdGenerator(int generatorId, int nextId) {
    // The mask check passes only for 0 or 1, which is the parity every id must match.
    Checks.checkArgument((generatorId & 1) == generatorId,
                                   "Generator ID %d contains more than %d reserved bits",
                                   generatorId, 1);
    this.generatorId = generatorId;
    this.setNextId(nextId);
  }

  public static IdGenerator newOddGenerator() {
    return new IdGenerator(1, 1);
  }

  public static IdGenerator newEvenGenerator(int nextId) {
    IdGenerator result = new IdGenerator(0, nextId);
    result.allocateId();
    return result;
  }

  public int allocateId() {
    int id = nextId;
    nextId += 2;
    return id;
  }

  public final void setNextId(int id) {
    Checks.checkArgument((id & 1) == generatorId,
        "Cannot supply target ID from different generator ID");
    this.nextId = id;
  }
}

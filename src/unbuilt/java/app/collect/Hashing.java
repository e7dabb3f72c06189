package app.collect;

final class Hashing {
    // Scrambles the bits of a hash code.
    static int smear(int hashCode) {
        // Int multiplication wraps on overflow, so every input gives a defined result.
        return 461845907 * Integer.rotateLeft(hashCode * -862048943, 15);
    }
}

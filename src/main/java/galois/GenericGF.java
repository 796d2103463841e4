package galois;

/**
 * A Galois field GF(size) with size a power of two, built from a primitive polynomial (given as the
 * bit pattern of its coefficients). Field elements are ints in [0, size); addition is XOR and
 * multiplication goes through the exponent and logarithm tables of the generator 2.
 * {@link GenericGFPoly} holds polynomials over such a field.
 */
public final class GenericGF {

   private final int[] expTable;
   private final int[] logTable;
   private final GenericGFPoly zero;
   private final int size;

   /**
    * @param primitive the irreducible polynomial whose roots generate the field, e.g. 0x011D
    *                  (x^8 + x^4 + x^3 + x^2 + 1) for GF(256)
    * @param size      the number of elements, a power of two
    */
   public GenericGF(int primitive, int size) {
      this.size = size;
      expTable = new int[size];
      logTable = new int[size];
      int x = 1;
      for (int i = 0; i < size; i++) {
         expTable[i] = x;
         x *= 2;
         if (x >= size) {
            x ^= primitive;
            x &= size - 1;
         }
      }
      for (int i = 0; i < size - 1; i++) {
         logTable[expTable[i]] = i;
      }
      zero = new GenericGFPoly(this, new int[]{0});
   }

   /** The zero polynomial over this field. */
   GenericGFPoly getZero() {
      return zero;
   }

   /** coefficient · x^degree. */
   GenericGFPoly buildMonomial(int degree, int coefficient) {
      if (degree < 0) {
         throw new IllegalArgumentException();
      }
      if (coefficient == 0) {
         return zero;
      }
      int[] coefficients = new int[degree + 1];
      coefficients[0] = coefficient;
      return new GenericGFPoly(this, coefficients);
   }

   /** Addition and subtraction are the same in GF(2^n): XOR. */
   static int addOrSubtract(int a, int b) {
      return a ^ b;
   }

   /** The base-2 logarithm of a; a must not be 0. */
   int log(int a) {
      if (a == 0) {
         throw new IllegalArgumentException();
      }
      return logTable[a];
   }

   /** The multiplicative inverse of a; a must not be 0. */
   int inverse(int a) {
      if (a == 0) {
         throw new ArithmeticException();
      }
      return expTable[size - logTable[a] - 1];
   }

   int multiply(int a, int b) {
      if (a == 0 || b == 0) {
         return 0;
      }
      return expTable[(logTable[a] + logTable[b]) % (size - 1)];
   }
}

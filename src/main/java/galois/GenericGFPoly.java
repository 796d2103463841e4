/*
 * Represents a polynomial over a Galois field, with coefficients stored from the highest degree
 * down to the constant term and field arithmetic done by a GenericGF. The constructor strips
 * leading zeros, so coefficients[0] is non-zero except for the constant 0; isZero and getDegree
 * rely on this. No method here changes a polynomial's array: add, multiply and divide build new
 * polynomials. divide repeatedly adds scaled, shifted copies of the divisor, since addOrSubtract
 * serves as both addition and subtraction.
 */
package galois;

final class GenericGFPoly {

   private final GenericGF field;
   /**
    * Highest degree first, so {3, 0, 1} means 3x^2 + 1.
    */
   private final int[] coefficients;

   GenericGFPoly(GenericGF field, int[] coefficients) {
      // An empty array is rejected; the zero polynomial is written {0}.
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      }
      this.field = field;
      int coefficientsLength = coefficients.length;
      if (coefficientsLength > 1 && coefficients[0] == 0) {
         // Leading term must be non-zero for anything except the constant polynomial "0"
         int firstNonZero = 1;
         // For example, {0, 0, 5, 1} stops at index 2 and keeps {5, 1}, while {0, 0} runs to the
         // end and becomes {0}.
         while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
            firstNonZero++;
         }
         if (firstNonZero == coefficientsLength) {
            this.coefficients = new int[]{0};
         } else {
            this.coefficients = new int[coefficientsLength - firstNonZero];
            System.arraycopy(coefficients,
                             firstNonZero,
                             this.coefficients,
                             0,
                             this.coefficients.length);
         }
      } else {
         // An array that needs no trimming is stored as given rather than copied, so later changes
         // to it by the caller show up here.
         this.coefficients = coefficients;
      }
   }

   /**
    * add this polynomial with other
    */
   GenericGFPoly add(GenericGFPoly other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }
      if (isZero()) {
         return other;
      }
      if (other.isZero()) {
         return this;
      }

      // The longer array's extra leading terms are copied unchanged, so the two arrays are ordered
      // by length first.
      int[] smallerCoefficients = coefficients;
      int[] largerCoefficients = other.coefficients;
      if (smallerCoefficients.length > largerCoefficients.length) {
         int[] temp = smallerCoefficients;
         smallerCoefficients = largerCoefficients;
         largerCoefficients = temp;
      }
      int[] sumDiff = new int[largerCoefficients.length];
      // Aligns the constant terms; lengths 4 and 2 give lengthDiff 2, so the top two coefficients
      // are copied and the lower two are combined.
      int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
      System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
      for (int i = lengthDiff; i < largerCoefficients.length; i++) {
         sumDiff[i] = GenericGF.addOrSubtract(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
      }

      // The constructor removes leading zeros left when equal top terms cancel.
      return new GenericGFPoly(field, sumDiff);
   }

   GenericGFPoly[] divide(GenericGFPoly other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }
      if (other.isZero()) {
         throw new IllegalArgumentException("Divide by 0");
      }

      GenericGFPoly quotient = field.getZero();
      GenericGFPoly remainder = this;

      int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
      // The divisor's leading coefficient is inverted once, so each step can divide by
      // multiplying.
      int inverseDenominatorLeadingTerm = field.inverse(denominatorLeadingTerm);
      GenericGFPoly term;

      // The loop ends when the remainder's degree drops below the divisor's, or when the remainder
      // becomes zero.
      while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {

         int degreeDifference = remainder.getDegree() - other.getDegree();
         // The scale makes the shifted divisor's leading term equal to the remainder's, so adding
         // it cancels that term and lowers the remainder's degree.
         int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);
         term = other.multiplyByMonomial(degreeDifference, scale);

         quotient = quotient.add(field.buildMonomial(degreeDifference, scale));
         remainder = remainder.add(term);
      }
      // The result is returned as quotient at index 0 and remainder at index 1.
      return new GenericGFPoly[]{
         quotient, remainder
      };
   }

   int evaluateAt(int a) {
      if (a == 0) {
         // Just return the x^0 coefficient
         return getCoefficient(0);
      }
      int result;

      if (a == 1) {
         // Just the sum of the coefficients
         result = 0;
         for (int coefficient : coefficients) {
            result = GenericGF.addOrSubtract(result, coefficient);
         }
      } else {
         // Horner's rule starting from the highest coefficient: for {c2, c1, c0} it computes (c2*a
         // + c1)*a + c0 with field multiply and addOrSubtract.
         result = coefficients[0];
         int coefficientsLength = coefficients.length;
         GenericGF field = this.field;
         for (int i = 1; i < coefficientsLength; i++) {
            result = GenericGF.addOrSubtract(field.multiply(a, result), coefficients[i]);
         }
      }

      return result;
   }

   GenericGFPoly multiplyScalar(int scalar) {
      // A zero scalar returns the shared zero polynomial, and a scalar of 1 returns this
      // unchanged.
      if (scalar == 0) {
         return field.getZero();
      }
      if (scalar == 1) {
         return this;
      }

      int size = coefficients.length;
      int[] product = new int[size];

      for (int i = 0; i < size; i++) {
         product[i] = field.multiply(coefficients[i], scalar);
      }

      return new GenericGFPoly(field, product);
   }

   GenericGFPoly multiply(GenericGFPoly other) {
      if (!field.equals(other.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      }

      if (isZero() || other.isZero()) {
         return field.getZero();
      }

      int[] aCoefficients = coefficients;
      int aLength = aCoefficients.length;
      int[] bCoefficients = other.coefficients;
      int bLength = bCoefficients.length;

      // Degrees add, so lengths m and n give m + n - 1 coefficients; two degree-1 polynomials
      // produce degree 2.
      int[] product = new int[aLength + bLength - 1];

      for (int i = 0; i < aLength; i++) {
         int aCoeff = aCoefficients[i];

         for (int j = 0; j < bLength; j++) {
            // Products that land on the same power are accumulated with addOrSubtract.
            product[i + j] = GenericGF.addOrSubtract(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
         }
      }
      return new GenericGFPoly(field, product);
   }

   GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
      if (degree < 0) {
         throw new IllegalArgumentException();
      }
      if (coefficient == 0) {
         return field.getZero();
      }

      int size = coefficients.length;
      // The extra degree slots stay zero at the low end, so {1, 2} times 3x^2 becomes {3*1, 3*2,
      // 0, 0} in field arithmetic.
      int[] product = new int[size + degree];

      for (int i = 0; i < size; i++) {
         product[i] = field.multiply(coefficients[i], coefficient);
      }
      return new GenericGFPoly(field, product);
   }

   @Override
   public String toString() {
      if (isZero()) {
         return "0";
      }

      // The capacity is only an initial estimate of eight characters per degree.
      StringBuilder result = new StringBuilder(getDegree() * 8);

      for (int degree = getDegree(); degree >= 0; degree--) {
         int coefficient = getCoefficient(degree);
         if (coefficient != 0) {
            if (coefficient < 0) {
               if (degree == getDegree()) {
                  result.append("-");
               } else {
                  result.append(" - ");
               }
               coefficient = -coefficient;
            } else {

               if (result.length() > 0) {
                  result.append(" + ");
               }
            }

            if (degree == 0 || coefficient != 1) {

               // A coefficient is printed as a power of the field generator through field.log, for
               // example a^3; a coefficient of 1 on a non-constant term is left out.
               int alphaPower = field.log(coefficient);

               if (alphaPower == 0) {
                  result.append('1');
               } else if (alphaPower == 1) {
                  result.append('a');
               } else {
                  result.append("a^");
                  result.append(alphaPower);
               }
            }

            if (degree != 0) {
               if (degree == 1) {
                  result.append('x');
               } else {
                  result.append("x^");
                  result.append(degree);
               }
            }

         }

      }
      return result.toString();
   }

   int getCoefficient(int degree) {
      // Degrees count from the end of the array, so getCoefficient(0) is the last element, and a
      // degree above getDegree gives a negative index and throws.
      return coefficients[coefficients.length - 1 - degree];
   }

   int[] getCoefficients() {
      // Returns the internal array itself rather than a copy.
      return coefficients;
   }

   /**
    * @return degree of this polynomial
    */
   int getDegree() {
      return coefficients.length - 1;
   }

   /**
    * @return true iff this polynomial is the monomial "0"
    */
   boolean isZero() {
      // This works only because the constructor strips leading zeros, which leaves {0} as the only
      // array with a zero first entry.
      return coefficients[0] == 0;
   }
}

/*
 * Holds one custom permission name as a constant for code to reference.
 */
package cn.soltador.soft;

public final class Manifest {
  public static final class permission {
    public static final String READ = "cn.soltador.soft.fileprovider.READ";
  }
}

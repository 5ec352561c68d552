/*
 * Self-typed named tree node with parent and child lookup, plus collection and star flags.
 */
package net.jalnero.jmp.apps.datastorage.attr;

public interface AttributeInterface<Type extends AttributeInterface> {
  public String getName();
  public boolean isCollection();
  public boolean isStar();

  public Type getParent();
  public Type getChild(String name);

}

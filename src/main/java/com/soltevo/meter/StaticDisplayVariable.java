package com.soltevo.meter;

/**
 * Shows one fixed string through its technique when started; it never updates afterwards.
 */
class StaticDisplayVariable extends DisplayVariable {
  private String string_;

  public StaticDisplayVariable(String string) {
    super();

    string_ = string;
  }

  public void start() {
    if (technique_ != null) {
      technique_.displayString(string_);
    }
  }

  public void stop() {  }
}

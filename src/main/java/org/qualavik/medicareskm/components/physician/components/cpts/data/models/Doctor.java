/*
 * Represents one doctor choice, with name, role and MR number taken from JSON and editable through
 * setters.
 */
package org.qualavik.medicareskm.components.physician.components.cpts.data.models;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;

public class Doctor extends AppObject{

  private String name;
  private String role_id;
  private String doctor_mrno;

  public Doctor(JSONObject object){
    super(object);
    name = object.optString("NAME");
    role_id = object.optString("ROLE_ID");
    doctor_mrno = object.optString("DOCTOR_MRNO");
  }

  public String getDoctor_mrno(){ return doctor_mrno; }
  public String getName(){ return name; }
  public String getRole_id(){ return role_id; }

  public void setDoctor_mrno(String doctor_mrno){ this.doctor_mrno = doctor_mrno; }
  public void setName(String name){ this.name = name; }
  public void setRole_id(String role_id){ this.role_id = role_id; }

  /**
   * Puts the name and the MR number on separate lines. A key missing from the JSON shows as an
   * empty line, because optString returned an empty string.
   */
  @Override
  public String toString() {
    return name + "\n" + doctor_mrno;
  }

  /**
   * Names DOCTOR_MRNO as the identifying key for the AppObject base class.
   */
  @Override
  protected String getIdKey(){ return "DOCTOR_MRNO" ;}
}

/*
 * Plain holder pairing a name and a permission string with the request code to use for it.
 */
package app.permission.model;

public class PermissionItem {
    public PermissionItem(String name,String permission,int requestCode){
        this.name=name;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public String name;
    public String permission;
    public int requestCode;
}

/*
 * Dialog that adds one member, of type netgroup or host, under the line lo.parent, whose first
 * column is shown in the title. HandleOK builds the member line from the chosen type, the text and
 * that parent. checkInput rejects a blank member, and for the host type also a name that fails
 * checkHost.
 */
package com.soltevo.admin;

import com.soltevo.cmd.LineObject;
import com.soltevo.cmd.NetgroupFileModule;
import com.soltevo.gui.ConfirmFrame;

import java.awt.Choice;
import java.awt.TextField;

class NewMemberFrame extends ListConfirmFrame {
	// new line fields
	Choice memberType;
	TextField member;
	
	public NewMemberFrame(FilerNetgroupFileUIApplet a, LineObject lo, int i) { this(a,lo,i,"/dialoghelp/netgroup_member_create.htm"); }
	public NewMemberFrame(FilerNetgroupFileUIApplet a, LineObject lo, int i, String HelpFile) {
		super(a,lo,i,HelpFile);
		setTitle("Create a member for " + lo.parent.cols[0]);
		memberType = addChoice(ConfirmFrame.cRight);
			memberType.addItem("netgroup");
			memberType.addItem("host");
		member = addTextField(50, ConfirmFrame.cRemainder);
	}
	public void HandleOK() throws Exception {
		// Bumps the inherited index i by one before the new line is handed to HandleOK(newlo), so
		// a selected index of 4 becomes 5.
		i++;
		LineObject newlo = NetgroupFileModule.Construct(
								memberType.getSelectedItem(),
								member.getText(),
								lo.parent);
		HandleOK(newlo);
	}
	
	public String checkInput() {
		String errors = "";
		String sep = "";
		if (memberType.getSelectedItem().equals("host") && !checkHost(member.getText())) {
			errors += sep + "Illegal Host";
			sep = "\n";
		}
		// This blank check runs for both member types, so a blank host entry can report two
		// messages.
		if (member.getText().length() == 0) {
			errors += sep + "Member may not be blank.";
		}
		return errors;
	}
	public void HandleRevert() {
		memberType.select(0);
		member.setText("");
	}
}

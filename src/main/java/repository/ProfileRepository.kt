package repository

import base.ViewModelBase
import www.my1stopsolution.co.uk.network.ApiInterface

class ProfileRepository(api: ApiInterface) : ViewModelBase(api)
